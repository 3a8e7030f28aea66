// Stand-in for net.minecraft.world.damagesource.DamageTypes (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Keys of the vanilla damage types used here; {@link #bootstrap} fills the DAMAGE_TYPE registry with them. */
public interface DamageTypes {
    ResourceKey<DamageType> IN_FIRE = create("in_fire");
    ResourceKey<DamageType> LIGHTNING_BOLT = create("lightning_bolt");
    ResourceKey<DamageType> MAGIC = create("magic");
    ResourceKey<DamageType> WITHER = create("wither");
    ResourceKey<DamageType> FREEZE = create("freeze");
    ResourceKey<DamageType> MOB_ATTACK = create("mob_attack");
    ResourceKey<DamageType> PLAYER_ATTACK = create("player_attack");
    ResourceKey<DamageType> MOB_PROJECTILE = create("mob_projectile");
    ResourceKey<DamageType> THROWN = create("thrown");
    ResourceKey<DamageType> INDIRECT_MAGIC = create("indirect_magic");
    ResourceKey<DamageType> EXPLOSION = create("explosion");
    ResourceKey<DamageType> PLAYER_EXPLOSION = create("player_explosion");

    private static ResourceKey<DamageType> create(String id) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(id));
    }

    /**
     * Registers only these twelve types, each with just its message id and exhaustion, unlike the
     * game's bootstrap, which registers every vanilla type with its difficulty scaling and, for
     * some, an effect such as burning or freezing.
     */
    static void bootstrap(BootstrapContext<DamageType> context) {
        context.register(IN_FIRE, new DamageType("inFire", 0.1F));
        context.register(LIGHTNING_BOLT, new DamageType("lightningBolt", 0.1F));
        context.register(MAGIC, new DamageType("magic", 0.0F));
        context.register(WITHER, new DamageType("wither", 0.0F));
        context.register(FREEZE, new DamageType("freeze", 0.0F));
        context.register(MOB_ATTACK, new DamageType("mob", 0.1F));
        context.register(PLAYER_ATTACK, new DamageType("player", 0.1F));
        context.register(MOB_PROJECTILE, new DamageType("mob", 0.1F));
        context.register(THROWN, new DamageType("thrown", 0.1F));
        context.register(INDIRECT_MAGIC, new DamageType("indirectMagic", 0.0F));
        context.register(EXPLOSION, new DamageType("explosion", 0.1F));
        context.register(PLAYER_EXPLOSION, new DamageType("explosion.player", 0.1F));
    }
}
