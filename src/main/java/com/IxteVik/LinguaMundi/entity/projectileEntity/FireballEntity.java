/*
 * Fire projectile whose impacts combine direct damage with a splash around the impact point. On an
 * entity hit, the base flow calls applyHitEffects, which ignites the target for power seconds,
 * deals power clamped to 0..30 and then splashes around the target. The burst visuals follow
 * unless a shield part was struck. On a block hit it splashes at the impact point and sends smoke
 * and the burst, then lets the base class play the sound, report and discard. Splash victims burn
 * for half the power in seconds and take damage that falls off with squared distance.
 */
package com.IxteVik.LinguaMundi.entity.projectileEntity;

import com.IxteVik.LinguaMundi.entity.pointSpellEntity.shieldEntity.ShieldPart;
import com.IxteVik.LinguaMundi.setup.EntityInit;
import com.IxteVik.LinguaMundi.setup.ParticleInit;
import com.IxteVik.LinguaMundi.setup.SoundInit;
import com.IxteVik.LinguaMundi.spellUtil.base.ISplashDamage;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class FireballEntity extends AbstractMagicProjectile implements ISplashDamage {

    /**
     * Radius handed to getAffected for the splash.
     */
    private final double RADIUS = 2.5;
    /**
     * Squared distance limit for the visuals: 4096 is 64 blocks squared.
     */
    private final double SQR_VISUALS_RADIUS = 4096;

    public FireballEntity(EntityType<? extends FireballEntity> type, Level level) {
        super(type, level);
    }

    public FireballEntity(Level level, SpellCaster caster, Vec3 origin, Vec3 direction, int power, int manaCost) {
        super(EntityInit.FIREBALL.get(), level, caster, origin, direction, 3.0f, power, manaCost);
    }

    @Override
    protected void spawnTrailParticles() {
        spawnRandomTrail(
                ParticleTypes.LAVA,
                level(),
                0.2,
                0.1, 0.2
        );
        spawnRandomTrail(
                ParticleInit.FLAME.get(),
                level(),
                0.5,
                0.2, 0.15
        );
    }

    @Override
    protected void applyHitEffects(Entity target, DamageSource source) {
        // The direct target burns for power seconds, twice as long as splash victims.
        target.igniteForSeconds(power);

        super.applyHitEffects(target, source);

        // The splash is centred on the target's position; whether the target itself also takes
        // splash damage is left to canHitSplash.
        doSplashDamage(target.position());
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        // super handles shields, the sound, the damage, the report and the discard; the visuals
        // below still run because discard does not end this method.
        super.onHitEntity(result);

        Entity e = result.getEntity();
        // Shield parts get no burst, matching the base class, which deals them no damage.
        if (e instanceof ShieldPart) return;
        Level level = e.level();
        // Raised by half the target's height so the burst appears at mid-body.
        Vec3 hitPos = result.getLocation().add(0d, e.getBbHeight() / 2f, 0d);

        if (level instanceof ServerLevel serverLevel) {
            fireballVisuals(serverLevel, hitPos);
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        Vec3 hitPos = result.getLocation();

        // The splash is applied before super.onHitBlock discards the projectile.
        doSplashDamage(hitPos);

        if (!level().isClientSide && level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(
                    ParticleTypes.SMOKE,
                    hitPos.x, hitPos.y, hitPos.z,
                    20,
                    0.1, 0.1, 0.1,
                    0.05
            );

            fireballVisuals(serverLevel, hitPos);
        }

        super.onHitBlock(result);
    }

    private void fireballVisuals(ServerLevel serverLevel, Vec3 hitPos) {
        double x = hitPos.x;
        double y = hitPos.y;
        double z = hitPos.z;

        for (ServerPlayer player : serverLevel.players()) {
            // Players farther than 64 blocks are skipped.
            if (player.distanceToSqr(x, y ,z) > SQR_VISUALS_RADIUS) continue;

            // The long-distance flag is needed here because without it the server only delivers
            // per-player particles within 32 blocks, so the check above is what sets the real
            // 64-block limit.
            serverLevel.sendParticles(
                    player,
                    ParticleTypes.LAVA,
                    true,
                    x, y, z,
                    8,
                    0.3, 0.3, 0.3,
                    0.04
            );

            serverLevel.sendParticles(
                    player,
                    ParticleInit.FLAME.get(),
                    true,
                    x, y, z,
                    24,
                    0.4, 0.4, 0.4,
                    0.12
            );

            // A single shockwave particle with no spread and no speed.
            serverLevel.sendParticles(
                    player,
                    ParticleInit.FIERY_SHOCKWAVE.get(),
                    true,
                    x, y, z,
                    1,
                    0, 0, 0,
                    0
            );
        }
    }

    @Override
    public void doSplashDamage(Vec3 origin) {
        List<Entity> entities = getAffected(level(), origin, RADIUS);

        for (Entity e : entities) {
            if (!canHitSplash(e)) continue;

            // This is squared distance, not blocks.
            double dist = e.position().distanceToSqr(origin);
            // The falloff factor is 1 - min(d², 1.5)/3, ranging from 1.0 at the centre down to 0.5
            // once d² reaches 1.5, about 1.22 blocks. For example, at power 10 an entity 1 block
            // away gives d² 1, a factor of 0.667 and 6.67 damage, while one 2 blocks away is
            // capped and takes 5.
            float damage = (float)(calculateDamage(power) * (1.0 - Math.min(dist, 1.5) / 3.0));

            DamageSources sources = level().damageSources();
            DamageSource source = (caster != null) ? sources.indirectMagic(this, SpellCaster.resolvePlayerActor(caster)) : sources.magic();

            // Integer division, so power 5 ignites for 2 seconds.
            e.igniteForSeconds(power / 2);
            e.hurt(source, damage);
        }
    }

    @Override
    protected float calculateDamage(int power) {
        // Power 40 gives 30.
        return Mth.clamp(power, 0, 30);
    }

    @Override
    public SoundEvent getImpactSound() {
        return SoundInit.FIREBALL_IMPACT.get();
    }

    @Override
    public int getLifetime() {
        return 25;
    }
}
