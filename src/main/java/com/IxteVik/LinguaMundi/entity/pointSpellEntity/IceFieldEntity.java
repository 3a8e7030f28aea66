/*
 * Adds a frost area on top of AbstractAoeEntity. The constructor sets defaults, and create
 * overrides position, owner, radius, damage and lifetime. On the server, tick adds three interval
 * sounds to the parent tick. applyEffect freezes and hurts a target with a cached freeze damage
 * source and plays a hurt sound at it. onSpawnServer lays a snow disc at the center. The particle
 * overrides ask the parent for snowflakes, scaled with the radius.
 */
package com.IxteVik.LinguaMundi.entity.pointSpellEntity;

import com.IxteVik.LinguaMundi.setup.EntityInit;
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
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class IceFieldEntity extends AbstractAoeEntity{
    /**
     * The lambdas read level and position when they play. Only the first also requires the entity
     * to be alive. Pitches vary within 0.90 to 1.10, 0.85 to 1.15 and 0.90 to 1.10.
     */
    private final List<IntervalSound> intervalSounds = List.of(
        new IntervalSound(() -> {
            Level currentLevel = level();
            if(currentLevel instanceof ServerLevel serverLevel && isAlive()){
                serverLevel.playSound(null, position().x, position().y, position().z, SoundInit.ICE_FIELD_HOWL.get(), SoundSource.PLAYERS, 2, (float)(0.90 + serverLevel.random.nextDouble() * 0.20));
            }
        }, 30, 15),
        new IntervalSound(() -> {
            Level currentLevel = level();
            if(currentLevel instanceof ServerLevel serverLevel){
                serverLevel.playSound(null, position().x, position().y, position().z, SoundInit.ICE_FIELD_CRACKLE.get(), SoundSource.PLAYERS, 2, (float)(0.85 + serverLevel.random.nextDouble() * 0.30));
            }
        }, 45, 15),
        new IntervalSound(() -> {
            Level currentLevel = level();
            if(currentLevel instanceof ServerLevel serverLevel){
                serverLevel.playSound(null, position().x, position().y, position().z, SoundInit.ICE_FIELD_FROST.get(), SoundSource.PLAYERS, 1, (float)(0.90 + serverLevel.random.nextDouble() * 0.20));
            }
        }, 50, 20)
    );

    public IceFieldEntity(EntityType<? extends IceFieldEntity> type, Level level){
        super(type, level);
        // The defaults match the fire field: radius 2.5, circular, 200 ticks, reapplication delay
        // 10, no growth, damage 2 and duration 60.
        setRadius(2.5f); setCircular(true); setLifetime(200); setReapplicationDelay(10); setRadiusGrowth(0.0f);
        setDamage(2f); setEffectDuration(60);
    }

    /**
     * The caster must be non-null. The entity is returned without being added to the level.
     */
    public static IceFieldEntity create(Level level, SpellCaster owner, Vec3 pos, float radius, float damage, int lifetime){
        IceFieldEntity e = new IceFieldEntity(EntityInit.ICE_FIELD.get(), level);
        e.setPos(pos);          e.setOwner(owner.getOwner());
        e.setRadius(radius);    e.setDamage(damage);    e.setLifetime(lifetime);
        return e;
    }

    @Override
    public void tick() { super.tick();
        // Sounds advance only on the server, once per tick, after the parent tick.
        if(level() instanceof ServerLevel) for(IntervalSound s : intervalSounds) s.tickSound();
    }

    @Override
    protected void onSpawnServer(){
        if (this.level() instanceof net.minecraft.server.level.ServerLevel server) {
            // The radius is floored at 1, so small fields still deposit snow.
            double r = Math.max(1.0, getRadius());
            double baseDensity = 0.95;
            int maxLayers = 4;
            double thickPow = 1.4;
            double densPow = 1.3;
            LayerDeposit.depositSnowDisc(server, this.position(), r, baseDensity, maxLayers, thickPow, densPow);
        }
    }

    @Override
    protected void applyEffect(LivingEntity target) {
        // Frozen ticks are set to 400 rather than added, so repeated hits reset the value instead
        // of stacking it. The damage comes from the damage field directly.
        target.setTicksFrozen(400); target.hurt(getSource(), damage);
        // The hurt sound plays at the target in the hostile category, with a pitch of 0.90 to
        // 1.10.
        if(level() instanceof ServerLevel serverLevel)
        serverLevel.playSound(null, target.position().x, target.position().y, target.position().z, SoundEvents.PLAYER_HURT_FREEZE, SoundSource.HOSTILE, 1, (float) (0.90 + serverLevel.random.nextDouble() * 0.20));
    }

    @Override
    public DamageSource getSource() {
        // The freeze source is built once and reused, capturing the owner at the first call.
        if (cachedSource == null) {
            Holder<DamageType> dt = level().registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolder(DamageTypes.FREEZE).orElseThrow();
            cachedSource = new DamageSource(dt, this, getOwner());
        }
        return cachedSource;
    }

    @Override
    protected float getParticleCount() {
        // For example, a radius of 2.5 gives 1.75, more than twice the fire field's rate.
        return 0.7f * getRadius();
    }

    @Override
    protected Optional<ParticleOptions> getParticle() {
        return Optional.of(ParticleTypes.SNOWFLAKE);
    }

    @Override
    protected float particleYOffset(){return 0.25f;}

    @Override   protected float particleSpeedMultiplier(){return 1.4f;}
}
