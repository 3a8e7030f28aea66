/*
 * Defines a water slash that, like an area projectile, sweeps a radius around its position on
 * every server tick. Each valid target in that radius gets damage, loses any fire and gets splash
 * particles. A random slant value, fixed per instance, is exposed through getSlant. The caster is
 * excluded as a target. The damage source is built once on the first non-empty sweep and reused
 * after that.
 */
package com.IxteVik.LinguaMundi.entity.projectileEntity;

import com.IxteVik.LinguaMundi.setup.EntityInit;
import com.IxteVik.LinguaMundi.spellUtil.base.IAreaProjectile;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;

import java.util.List;
import java.util.Random;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class WaterSlashEntity extends AbstractMagicProjectile implements IAreaProjectile {

	/**
	 * Radius around the slash's current position that is used to gather targets each server tick.
	 */
	private final double RADIUS = 0.75d;
	Random rand = new Random();
	/**
	 * Either 0 or a value from -15 to 0. A first draw of 7 with a second draw of 1 gives -7, while
	 * a second draw of 0 gives 0 whatever the first draw was. Each instance draws its own value.
	 */
	private final int slant = rand.nextInt(16) * -rand.nextInt(2);
	
	public WaterSlashEntity(EntityType<? extends WaterSlashEntity> entityType, Level level) {
		super(entityType, level);
	}
	
	public WaterSlashEntity(Level world, SpellCaster caster, Vec3 startPos, Vec3 dir, int power, int costAmount) {
		super(EntityInit.WATER_SLASH.get(), world, caster, startPos, dir, 1f, power, costAmount);
	}

	@Override
	protected void spawnTrailParticles() {
		this.spawnWideTrail(ParticleTypes.SPLASH, level(), 0.3, 0.2, 1.3, 0.0, 0.35);
	}
	
	@Override
	public void tick() {
		super.tick();
		if (!this.level().isClientSide) {
			// Runs after super.tick, on the server only, so every entity within RADIUS is
			// processed on every tick of the slash's life.
			this.doEffectOnList(this.getAffected(this.level(), this.position(), RADIUS));
		}
	}
	
	@Override
	protected void applyHitEffects(Entity entity, DamageSource source) {
		super.applyHitEffects(entity, source);
		
		if (entity instanceof LivingEntity livEnt) {
			// Any living target is extinguished after the base hit effects are applied.
			livEnt.clearFire();
		}
		
		// Sends 18 splash particles at the target's mid-height: 0.9 above the feet of a 1.8-tall
		// entity.
		Vec3 hitPos = entity.position().add(new Vec3(0, entity.getBbHeight()/2, 0));
		if (!level().isClientSide && level() instanceof ServerLevel serverLevel) {
			serverLevel.sendParticles(ParticleTypes.SPLASH, hitPos.x, hitPos.y, hitPos.z, 18, 0.3, 0.3, 0.3, 0.05);
		}
	}
	
	@Override
	protected boolean canHitEntity(Entity target) {
		// Rejects a target equal to the caster field before the base checks run.
		if (target.equals(this.caster)) {
			return false;
		}
		return super.canHitEntity(target);
	}
	
	@Override
	protected void onHitBlock(BlockHitResult result) {
		Vec3 hitPos = result.getLocation();
		if (!level().isClientSide && level() instanceof ServerLevel serverLevel) {
			// Sends 32 particles with a 0.6 spread, which makes a wider burst than an entity hit.
			serverLevel.sendParticles(ParticleTypes.SPLASH, hitPos.x, hitPos.y, hitPos.z, 32, 0.6, 0.6, 0.6, 0.05);
		}
		super.onHitBlock(result);
	}
	
	// Intentionally does nothing
	@Override
	protected void discardThis() {
		
	}
	
	@Override
	protected float calculateDamage(int power) {
		// Damage equals power clamped to 0..20.
		return Mth.clamp(power, 0, 20);
	}

	public int getSlant() {
		return slant;
	}
	
	@Override
	public int getLifetime() {
		return 16;
	}
	
	/**
	 * Created lazily on the first non-empty sweep. With a caster it is indirect magic credited to
	 * the resolved player actor; otherwise it is plain magic.
	 */
	public DamageSource cachedSource;
	@Override
	public void doEffectOnList(List<Entity> entities) {
		if (entities.isEmpty()) {
			return;
		}
		
		if (cachedSource == null) {
			DamageSources sources = level().damageSources();
			if (this.caster != null) {
				Entity owner = SpellCaster.resolvePlayerActor(this.caster);
				cachedSource = sources.indirectMagic(this, owner);
			} else {
				cachedSource = sources.magic();
			}
		}
		
		// Each entity that passes canHitEntity receives hit effects. No hit results are reported
		// to any consumer.
		for (Entity e : entities) {
			if (this.canHitEntity(e)) {
				this.applyHitEffects(e, cachedSource);
			}
		}
	}
	
	@Override
	public SoundEvent getImpactSound() {
		return SoundEvents.GENERIC_SPLASH;
	}
	
	@Override
	protected boolean standardDamagePipeline() {
		return false;
	}
}
