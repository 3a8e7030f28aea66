// Stand-in for net.minecraft.world.item.enchantment.Enchantments (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Keys of the data-driven vanilla enchantments that the mod looks up; {@link #bootstrap} registers them. */
public class Enchantments {
    public static final ResourceKey<Enchantment> FORTUNE = key("fortune");

    private static ResourceKey<Enchantment> key(String name) {
        return ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(name));
    }

    public static void bootstrap(BootstrapContext<Enchantment> context) {
        context.register(FORTUNE, new Enchantment(Component.translatable("enchantment.minecraft.fortune")));
    }
}
