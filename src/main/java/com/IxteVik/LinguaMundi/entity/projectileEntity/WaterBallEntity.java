/*
 * Defines a slow water projectile that splashes on impact. When it was launched with an async
 * spell context, it finishes that context once it hits anything. If a quotation was supplied, the
 * quotation is invoked to stop the context; otherwise the context is ended directly.
 */
package com.IxteVik.LinguaMundi.entity.projectileEntity;

import com.IxteVik.LinguaMundi.setup.EntityInit;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.Quotation;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class WaterBallEntity extends AbstractMagicProjectile{

	/**
	 * Async context to finish when the ball hits. It stays null when the entity is built through
	 * the registry constructor, and then no completion happens.
	 */
	AsyncSpellContext async;
	/**
	 * Optional quotation. When present, it ends the async context through callAndStop instead of a
	 * plain end.
	 */
	Quotation quote;

	public WaterBallEntity(EntityType<? extends WaterBallEntity> entityType, Level level) {
		super(entityType, level);
	}
	
	public WaterBallEntity(Level world, SpellCaster caster, Vec3 startPos, Vec3 dir, int power, int costAmount, AsyncSpellContext async, @Nullable Quotation quotation) {
		super(EntityInit.WATER_BALL.get(), world, caster, startPos, dir, 0.5f, power, costAmount);
		this.async = async;
		this.quote = quotation;
	}

	@Override
	protected float calculateDamage(int power) {
		// Damage equals power clamped to 0..20.
		return Mth.clamp(power, 0, 20);
	}

	@Override
	protected void spawnTrailParticles() {
		spawnRandomTrail(ParticleTypes.SPLASH, level(), 0.3, 0.1, 0.2);
	}
	
	@Override
	protected void onHitBlock(BlockHitResult result) {
		Vec3 hitPos = result.getLocation();
		if (!level().isClientSide && level() instanceof ServerLevel serverLevel) {
			// Sends 24 splash particles, spread 0.3 on each axis, at the exact hit point.
			serverLevel.sendParticles(ParticleTypes.SPLASH, hitPos.x, hitPos.y, hitPos.z, 24, 0.3, 0.3, 0.3, 0.05);
		}
		super.onHitBlock(result);
	}
	
	@Override
	protected void onHit(HitResult result) {
		// Base hit handling runs first and on both sides. The async completion below runs on the
		// server only.
		super.onHit(result);
		if (level().isClientSide)
			return;
		
		// Any hit, whether block or entity, ends the context.
		if (this.async != null) {
			if (this.quote != null) {
				this.quote.callAndStop(this.async);
			} else {
				this.async.end();
			}
		}
	}

	@Override
	public SoundEvent getImpactSound() {
		return SoundEvents.GENERIC_SPLASH;
	}
	
	@Override
	public int getLifetime() {
		return 80;
	}
}
