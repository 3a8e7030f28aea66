// Stand-in for net.minecraft.world.damagesource.DamageSources (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;

/** Makes damage sources from the DAMAGE_TYPE registry of a level's registry access. */
public class DamageSources {
    private final Registry<DamageType> damageTypes;
    private final DamageSource lightningBolt;
    private final DamageSource magic;
    private final DamageSource wither;

    public DamageSources(RegistryAccess registryAccess) {
        this.damageTypes = registryAccess.registryOrThrow(Registries.DAMAGE_TYPE);
        this.lightningBolt = source(DamageTypes.LIGHTNING_BOLT);
        this.magic = source(DamageTypes.MAGIC);
        this.wither = source(DamageTypes.WITHER);
    }

    public DamageSource source(ResourceKey<DamageType> key) {
        return new DamageSource(damageTypes.getHolderOrThrow(key));
    }

    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity entity) {
        return new DamageSource(damageTypes.getHolderOrThrow(key), entity);
    }

    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        return new DamageSource(damageTypes.getHolderOrThrow(key), directEntity, causingEntity);
    }

    /** An explosion's damage: by its direct source, caused by the living entity behind it. */
    public DamageSource explosion(@Nullable Explosion explosion) {
        return explosion != null ? explosion(explosion.getDirectSourceEntity(), explosion.getIndirectSourceEntity()) : explosion(null, null);
    }

    public DamageSource explosion(@Nullable Entity directEntity, @Nullable Entity causingEntity) {
        return source(causingEntity != null && directEntity != null ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION, directEntity, causingEntity);
    }

    public DamageSource lightningBolt() {
        return lightningBolt;
    }

    public DamageSource magic() {
        return magic;
    }

    public DamageSource wither() {
        return wither;
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return source(DamageTypes.MOB_ATTACK, mob);
    }

    public DamageSource playerAttack(Player player) {
        return source(DamageTypes.PLAYER_ATTACK, player);
    }

    public DamageSource mobProjectile(Entity projectile, @Nullable LivingEntity thrower) {
        return source(DamageTypes.MOB_PROJECTILE, projectile, thrower);
    }

    public DamageSource thrown(Entity projectile, @Nullable Entity thrower) {
        return source(DamageTypes.THROWN, projectile, thrower);
    }

    public DamageSource indirectMagic(Entity projectile, @Nullable Entity thrower) {
        return source(DamageTypes.INDIRECT_MAGIC, projectile, thrower);
    }
}
