/*
 * Fast fire projectile with no splash: on an entity hit it ignites the target for half the power
 * in seconds, then the base class deals power clamped to 0..10. A block hit adds a small smoke
 * puff before the base sound, report and removal, and a 10-tick lifetime limits how far it flies.
 */
package com.IxteVik.LinguaMundi.entity.projectileEntity;

import com.IxteVik.LinguaMundi.setup.EntityInit;
import com.IxteVik.LinguaMundi.setup.ParticleInit;
import com.IxteVik.LinguaMundi.setup.SoundInit;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class FireboltEntity extends AbstractMagicProjectile {


    public FireboltEntity(EntityType<? extends FireboltEntity> type, Level level) {
        super(type, level);
    }

    public FireboltEntity(Level level, SpellCaster caster, Vec3 origin, Vec3 direction, int power, int manaCost) {
        // Registered under the FIRE_RAY entity type; a speed of 3.2 is the highest among these
        // projectiles.
        super(EntityInit.FIRE_RAY.get(), level, caster, origin, direction, 3.2f, power, manaCost);
    }

    @Override
    protected void spawnTrailParticles() {
        // Client-side trail made of random lava specks plus a flame swirl.
        spawnRandomTrail(
                ParticleTypes.LAVA,
                level(),
                0.3,
                0.1, 0.2
        );
        spawnSwirlTrail(
                ParticleInit.FLAME.get(),
                level(),
                0.2,
                1,
                0.3, 0.1, 0.05,
                0.2d,
                1.5d,
                1d
        );
    }

    @Override
    protected void applyHitEffects(Entity target, DamageSource source) {
        // power / 2 uses integer division, so power 7 ignites for 3 seconds before the base damage
        // is applied.
        target.igniteForSeconds(power / 2);

        super.applyHitEffects(target, source);
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        Vec3 hitPos = result.getLocation();

        if (!level().isClientSide && level() instanceof ServerLevel serverLevel) {
            // 10 smoke particles, half of the fireball's block-hit puff.
            serverLevel.sendParticles(
                    ParticleTypes.SMOKE,
                    hitPos.x, hitPos.y, hitPos.z,
                    10,
                    0.1, 0.1, 0.1,
                    0.01
            );
        }

        super.onHitBlock(result);
    }

    @Override
    protected float calculateDamage(int power) {
        // Power 12 gives 10, and a negative power gives 0.
        return Mth.clamp(power, 0, 10);
    }

    @Override
    public SoundEvent getImpactSound() {
        return SoundInit.FIREBOLT_IMPACT.get();
    }

    @Override
    public int getLifetime() {
        // With the base class's pre-increment check, it expires when age reaches 11.
        return 10;
    }
}
