/*
 * Defines an electric projectile that hurts everything near it rather than only what it collides
 * with. On each server tick it gathers entities within a small radius and runs them through
 * doEffectOnList. That method builds one damage source, applies hit effects to each valid target
 * and reports each hit to an optional consumer. Block hits and entity hits emit electricity
 * particles, and the caster is excluded as a target.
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

public class SparkEntity extends AbstractMagicProjectile implements IAreaProjectile {

	/**
	 * Radius around the spark's current position that is used to gather targets on every server
	 * tick.
	 */
	private final double RADIUS = 0.5d;
	
	public SparkEntity(EntityType<? extends SparkEntity> entityType, Level level) {
		super(entityType, level);
	}
	
	public SparkEntity(Level world, SpellCaster caster, Vec3 startPos, Vec3 dir, int power, int costAmount) {
		super(EntityInit.SPARK.get(), world, caster, startPos, dir, 1.7f, power, costAmount);
	}

	@Override
	public void tick() {
		super.tick();
		if (!this.level().isClientSide) {
			// Runs after super.tick, on the server only. Any entity within RADIUS is swept on
			// every tick of the spark's life, not just on a single collision.
			this.doEffectOnList(this.getAffected(this.level(), this.position(), RADIUS));
		}
	}
	
	@Override
	protected void onHitBlock(BlockHitResult result) {
		Vec3 hitPos = result.getLocation();
		if (!level().isClientSide && level() instanceof ServerLevel serverLevel) {
			serverLevel.sendParticles(ParticleInit.ELECTRICITY.get(), hitPos.x, hitPos.y, hitPos.z, 6, 0.2, 0.2, 0.2, 0.02);
		}
		super.onHitBlock(result);
	}
	
	@Override
	protected void applyHitEffects(Entity entity, DamageSource source) {
		super.applyHitEffects(entity, source);
		
		// Particles spawn at the target's mid-height: a 1.8-tall entity gets them 0.9 above its
		// feet.
		Vec3 hitPos = entity.position().add(new Vec3(0, entity.getBbHeight()/2, 0));
		if (!level().isClientSide && level() instanceof ServerLevel serverLevel) {
			serverLevel.sendParticles(ParticleInit.ELECTRICITY.get(), hitPos.x, hitPos.y, hitPos.z, 2, 0.1, 0.1, 0.1, 0.025);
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
	protected void spawnTrailParticles() {
		this.spawnSwirlTrail(ParticleInit.ELECTRICITY.get(), level(), 0.25, 1, 0.2, 0.1, 0.2, 0.2, 2, 0.2);
	}

	@Override
	protected float calculateDamage(int power) {
		return Mth.clamp(power, 0, 8);
	}
	
	@Override
	public int getLifetime() {
		return 15;
	}
	
	/**
	 * Built lazily on the first non-empty sweep and reused for every later hit, so the owner is
	 * resolved only once per spark.
	 */
	public DamageSource cachedSource;
	@Override
	public void doEffectOnList(List<Entity> entities) {
		if (entities.isEmpty()) {
			return;
		}
		
		if (cachedSource == null) {
			DamageSources sources = level().damageSources();
			// With a caster, damage is indirect magic credited to the resolved player actor.
			// Without one, it falls back to plain magic damage.
			if (this.caster != null) {
				Entity owner = SpellCaster.resolvePlayerActor(this.caster);
				cachedSource = sources.indirectMagic(this, owner);
			} else {
				cachedSource = sources.magic();
			}
		}
		
		for (Entity e : entities) {
			if (this.canHitEntity(e)) {
				this.applyHitEffects(e, cachedSource);
				
				// Each entity hit is reported to the optional consumer as a RayResult at that
				// entity's position.
				if (this.returnValueConsumer != null) {
					this.returnValueConsumer.accept(new RayResult(e, e.position(), false));
				}
			}
		}
	}
	
	@Override
	public SoundEvent getImpactSound() {
		return SoundInit.SPARK_IMPACT.get();
	}
	
	@Override
	protected boolean standardDamagePipeline() {
		return false;
	}

}
