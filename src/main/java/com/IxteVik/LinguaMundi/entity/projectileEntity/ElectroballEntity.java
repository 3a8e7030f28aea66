/*
 * Electric projectile that deals no damage to what it strikes directly. Instead, on each server
 * tick of its flight, it hits the entities getAffected returns for a radius of 1.0 around its
 * position. Damage is power clamped to 0..15, delivered through applyHitEffects together with a
 * small spark burst. Each affected entity is reported to the consumer separately, so one cast can
 * report many times. A direct entity hit still plays the impact sound, reports and removes the
 * projectile, and a block hit adds a larger spark burst first.
 */
package com.IxteVik.LinguaMundi.entity.projectileEntity;

import com.IxteVik.LinguaMundi.setup.EntityInit;
import com.IxteVik.LinguaMundi.setup.ParticleInit;
import com.IxteVik.LinguaMundi.setup.SoundInit;
import com.IxteVik.LinguaMundi.spellUtil.base.IAreaProjectile;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.RayResult;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class ElectroballEntity extends AbstractMagicProjectile implements IAreaProjectile {

    /**
     * Radius passed to getAffected on every tick.
     */
    private final double RADIUS = 1.0;

    /**
     * Built lazily on the first tick with a non-empty list and reused for every later tick.
     */
    public DamageSource cachedSource;

    public ElectroballEntity(EntityType<? extends ElectroballEntity> type, Level level) {
        super(type, level);
    }

    public ElectroballEntity(Level level, SpellCaster caster, Vec3 origin, Vec3 direction, int power, int manaCost) {
        super(EntityInit.ELECTROBALL.get(), level, caster, origin, direction, 1.5f, power, manaCost);
    }

    @Override
    public void tick() {
        // This runs after super.tick returns, so the area pass also happens on the tick where the
        // base class expires and discards the projectile.
        super.tick();

        if (!level().isClientSide) {
            doEffectOnList(getAffected(
                    level(), position(), RADIUS
            ));
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        Vec3 hitPos = result.getLocation();

        if (!level().isClientSide && level() instanceof ServerLevel serverLevel) {
            // 12 sparks, spread 0.3 on each axis, with speed 0.04.
            serverLevel.sendParticles(
                    ParticleInit.ELECTRICITY.get(),
                    hitPos.x, hitPos.y, hitPos.z,
                    12,
                    0.3, 0.3, 0.3,
                    0.04
            );
        }

        super.onHitBlock(result);
    }

    @Override
    protected void applyHitEffects(Entity target, DamageSource source) {
        super.applyHitEffects(target, source);

        // Particles are centred at half the target's height rather than at its feet.
        Vec3 pos = target.position().add(new Vec3(0, target.getBbHeight() / 2f, 0));

        if (!level().isClientSide && level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(
                    ParticleInit.ELECTRICITY.get(),
                    pos.x, pos.y, pos.z,
                    3,
                    0.15, 0.15, 0.15,
                    0.025
            );
        }
    }

    @Override
    protected boolean canHitEntity(Entity target) {
        if (target.equals(this.caster)) return false; // prevents self-damage
        return super.canHitEntity(target);
    }

    @Override
    protected void spawnTrailParticles() {
        spawnSwirlTrail(
                ParticleInit.ELECTRICITY.get(),
                level(),
                0.25,
                2,
                0.2d, 0.1d, 0.2d,
                0.2d,
                2.0d,
                0.15d
        );
    }

    @Override
    protected float calculateDamage(int power) {
        // Power 20 gives 15, and a negative power gives 0.
        return Mth.clamp(power, 0, 15);
    }

    @Override
    public int getLifetime() {
        // 28 ticks, longer than the base default of 20.
        return 28;
    }

    @Override
    public void doEffectOnList(List<Entity> affected) {
        // An empty list returns before any damage source is built.
        if (affected.isEmpty()) return;

        if (cachedSource == null) {
            DamageSources sources = level().damageSources();
            cachedSource = caster != null ? sources.indirectMagic(this, SpellCaster.resolvePlayerActor(caster)) : sources.magic();
        }

        for (Entity e : affected) {
            // canHitEntity filters out the owner, entities sharing its vehicle and the projectile
            // itself, while still admitting shields.
            if (canHitEntity(e)) {
                applyHitEffects(e, cachedSource);

                // The projectile is not removed after an area hit, so the consumer can receive
                // several results in one tick and the same entity again on later ticks.
                if (returnValueConsumer != null) {
                    returnValueConsumer.accept(new RayResult(e, e.position(), false));
                }
            }
        }
    }

    @Override
    public SoundEvent getImpactSound() {
        return SoundInit.ELECTROBALL_IMPACT.get();
    }

    @Override
    protected boolean standardDamagePipeline() {
        return false;
    }
}
