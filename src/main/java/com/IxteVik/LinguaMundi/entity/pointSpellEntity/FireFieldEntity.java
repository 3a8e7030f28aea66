/*
 * Adds a burning area on top of AbstractAoeEntity. The constructor sets defaults, and create
 * overrides position, owner, radius, damage and lifetime. On the server, tick runs the parent
 * tick, then advances three interval sounds and sends smoke particles to nearby players.
 * applyEffect hurts a target with a cached in-fire damage source and sets it alight. onSpawnServer
 * lays an ash disc at the center. The particle overrides supply count, type, height offset and
 * speed to the parent.
 */
package com.IxteVik.LinguaMundi.entity.pointSpellEntity;

import com.IxteVik.LinguaMundi.setup.EntityInit;
import com.IxteVik.LinguaMundi.setup.ParticleInit;
import com.IxteVik.LinguaMundi.setup.SoundInit;
import com.IxteVik.LinguaMundi.spellUtil.specialEffects.IntervalSound;
import com.IxteVik.LinguaMundi.spellUtil.specialEffects.LayerDeposit;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class FireFieldEntity extends AbstractAoeEntity{

    /**
     * The lambdas read level and position when they play, so the sounds follow the entity. Only
     * the first one also requires the entity to be alive. Pitches vary within 0.85 to 1.05, 0.80
     * to 1.10 and 0.90 to 1.10.
     */
    private final List<IntervalSound> intervalSounds = List.of(
    new IntervalSound(() -> {
        Level currentLevel = level();
        if(currentLevel instanceof ServerLevel serverLevel && isAlive()){
            serverLevel.playSound(null, position().x, position().y, position().z, SoundInit.FIREBOMB_BLAZE_0.get(), SoundSource.PLAYERS, 2, (float)(0.85 + serverLevel.random.nextDouble() * 0.20));
        }
    }, 35, 15),
    new IntervalSound(() -> {
        Level currentLevel = level();
        if(currentLevel instanceof ServerLevel serverLevel){
            serverLevel.playSound(null, position().x, position().y, position().z, SoundInit.FIREBOMB_BLAZE_1.get(), SoundSource.PLAYERS, 2, (float)(0.80 + serverLevel.random.nextDouble() * 0.30));
        }
    }, 45, 25),
    new IntervalSound(() -> {
        Level currentLevel = level();
        if(currentLevel instanceof ServerLevel serverLevel){
            serverLevel.playSound(null, position().x, position().y, position().z, SoundInit.FIREBOMB_FLAME.get(), SoundSource.PLAYERS, 1, (float)(0.90 + serverLevel.random.nextDouble() * 0.20));
        }
    }, 45, 40)
);

    public FireFieldEntity(EntityType<? extends FireFieldEntity> type, Level level){
        super(type, level);
        // Defaults are radius 2.5, circular shape, 200-tick lifetime, reapplication delay 10, no
        // growth, damage 2 and effect duration 60.
        setRadius(2.5f); setCircular(true); setLifetime(200); setReapplicationDelay(10); setRadiusGrowth(0.0f);
        setDamage(2f); setEffectDuration(60);
    }

    /**
     * The caster must be non-null because its owner is read here. The entity is only built, not
     * added to the level.
     */
    public static FireFieldEntity create(Level level, SpellCaster caster, Vec3 pos, float radius, float damage, int lifetime){
        FireFieldEntity e = new FireFieldEntity(EntityInit.FIRE_FIELD.get(), level);
        e.setPos(pos);          e.setOwner(caster.getOwner());
        e.setRadius(radius);    e.setDamage(damage);    e.setLifetime(lifetime);
        return e;
    }
    @Override //Particle and Sound spawning only
    public void tick(){
        // The parent tick runs first, and all sound and smoke work below is server-only.
        super.tick();   Level currentLevel = level();
        if(currentLevel instanceof ServerLevel serverLevel){
            for(IntervalSound s : intervalSounds) s.tickSound();
            for (int i = 0; i < 3; i++) {
                // Any failed roll returns from tick and ends the remaining attempts. So the chance
                // of one puff is 0.4, of two 0.16 and of three 0.064.
                if (random.nextFloat() > 0.4) return;
                float r = getRadius(); Vec3 pos;
                if (isCircular()) {
                    float t = random.nextFloat();
                    // Squaring t pushes points outward. For example, t=0.5 gives 0.75r and t=0.9
                    // gives 0.19r.
                    float dist = r * (1.0F - t * t);
                    float theta = random.nextFloat() * ((float) Math.PI * 2F);
                    pos = new Vec3(dist * Mth.cos(theta), 0.2, dist * Mth.sin(theta));
                } else {
                    // Square fields scatter smoke uniformly within 85% of the radius on each axis.
                    double rr = r * 0.85;
                    pos = new Vec3((random.nextDouble() * 2 - 1) * rr, 0.2, (random.nextDouble() * 2 - 1) * rr);
                }
                // After the 1.4 speed factor, smoke rises at up to 0.14 per tick and drifts at
                // most 0.007 sideways.
                Vec3 motion = new Vec3((random.nextDouble() * 2 - 1) * 0.005, random.nextDouble() * 0.10, (random.nextDouble() * 2 - 1) * 0.005).scale(particleSpeedMultiplier());
                for (ServerPlayer player : serverLevel.players()) {
                    // 4096 is 64 squared, so only players within 64 blocks receive the smoke. With
                    // a count of 0, sendParticles uses the motion values as the velocity, scaled
                    // by 1.0.
                    if (player.distanceToSqr(getX(), getY(), getZ()) < 4096.0) {
                        serverLevel.sendParticles(player, ParticleTypes.CAMPFIRE_COSY_SMOKE, true, getX() + pos.x, getY() + pos.y + particleYOffset(), getZ() + pos.z,0,motion.x, motion.y, motion.z, 1.0);
                    }
                }
            }
        }
    }

    @Override
    protected void onSpawnServer(){
        if (this.level() instanceof net.minecraft.server.level.ServerLevel server) {
            // The radius is floored at 1, so even a tiny field deposits ash over at least one
            // block.
            double r = Math.max(1.0, getRadius());
            double baseDensity = 0.95;
            int maxLayers = 4;
            double thickPow = 1.4;
            double densPow = 1.3;
            LayerDeposit.depositAshDisc(server, this.position(), r, baseDensity, maxLayers, thickPow, densPow);
        }
    }

    @Override
    protected void applyEffect(LivingEntity target) {
        // effectDuration/20 is integer division, so 60 gives 3 seconds and 19 gives 0.
        target.hurt(getSource(), getDamage()); target.igniteForSeconds(effectDuration / 20);
    }

    @Override
    public DamageSource getSource() {   if (cachedSource == null) {
            Holder<DamageType> dt = level().registryAccess().registryOrThrow(Registries.DAMAGE_TYPE)
                    .getHolder(DamageTypes.IN_FIRE).orElseThrow();
            cachedSource = new DamageSource(dt, this, getOwner());
        }
        return cachedSource;
    }

    @Override
    protected float getParticleCount() {return 0.3f * getRadius();}

    @Override
    protected Optional<ParticleOptions> getParticle(){return Optional.of(ParticleInit.FIRE.get());}

    @Override
    protected float particleYOffset(){return 0.25f;}

    @Override
    protected float particleSpeedMultiplier(){return 1.4f;}
}
