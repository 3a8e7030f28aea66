// Stand-in for net.minecraft.server.Bootstrap (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.server;

/** Loads the vanilla content holders once, so their constants are in the built-in registries. */
public class Bootstrap {
    /** In the order vanilla fills its registries (game events, sounds, fluids, effects, blocks, entities, items, ...). */
    private static final String[] CONTENT_HOLDERS = {
            "net.minecraft.world.level.gameevent.GameEvent",
            "net.minecraft.sounds.SoundEvents",
            "net.minecraft.world.level.material.Fluids",
            "net.minecraft.world.effect.MobEffects",
            "net.minecraft.world.level.block.Blocks",
            "net.minecraft.world.entity.EntityType",
            "net.minecraft.core.component.DataComponents",
            "net.minecraft.world.item.Items",
            "net.minecraft.core.particles.ParticleTypes",
            "net.minecraft.world.level.block.entity.BlockEntityType",
            "net.minecraft.world.inventory.MenuType",
            "net.minecraft.world.entity.ai.attributes.Attributes",
            "net.minecraft.world.level.levelgen.feature.Feature",
            "net.minecraft.world.item.CreativeModeTabs",
            "net.minecraft.advancements.CriteriaTriggers",
    };
    private static volatile boolean isBootstrapped;

    public static void bootStrap() {
        if (isBootstrapped) {
            return;
        }
        isBootstrapped = true;
        ClassLoader loader = Bootstrap.class.getClassLoader();
        for (String name : CONTENT_HOLDERS) {
            try {
                Class.forName(name, true, loader);
            } catch (ClassNotFoundException e) {
                // not part of this stand-in (yet)
            }
        }
    }
}
