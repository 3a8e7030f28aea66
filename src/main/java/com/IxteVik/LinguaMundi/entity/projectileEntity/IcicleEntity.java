/*
 * Defines an ice projectile that leaves a snowflake trail, freezes any struck entity that can
 * freeze, and bursts into particles of the block it hits. The freeze time grows with power. The
 * base projectile handles flight and hits, and calls back into these overrides for trail
 * particles, hit effects, block impacts, damage, lifetime and impact sound.
 */
package com.IxteVik.LinguaMundi.entity.projectileEntity;

import com.IxteVik.LinguaMundi.setup.EntityInit;
import com.IxteVik.LinguaMundi.setup.SoundInit;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class IcicleEntity extends AbstractMagicProjectile{
	
	public IcicleEntity(EntityType<? extends IcicleEntity> entityType, Level level) {
		super(entityType, level);
	}
	
	public IcicleEntity(Level world, SpellCaster caster, Vec3 startPos, Vec3 dir, int power, int costAmount) {
		super(EntityInit.ICE_RAY.get(), world, caster, startPos, dir, 3f, power, costAmount);
	}

	@Override
	protected void spawnTrailParticles() {
		spawnRandomTrail(ParticleTypes.SNOWFLAKE, level(), 0.5, 0.1, 0.15);
	}
	
	@Override
	protected void applyHitEffects(Entity entity, DamageSource source) {
		if (entity.canFreeze()) {
			// Freeze time grows linearly with power: power 3 gives 300 frozen ticks. It is set
			// before the base hit effects run.
			entity.setTicksFrozen(power * 100);
		}
		
		super.applyHitEffects(entity, source);
	}

	@Override
	protected void onHitBlock(BlockHitResult result) {
		// The ServerLevel pattern binding is needed for sendParticles. On clients this is skipped,
		// and only the base block handling runs.
		if (!level().isClientSide && level() instanceof ServerLevel serverLevel) {
			BlockState state = serverLevel.getBlockState(result.getBlockPos());
			// Sends five particles textured from the struck block's state, spread 0.25 on each
			// axis.
			serverLevel.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, state), result.getLocation().x, result.getLocation().y, result.getLocation().z, 5, 0.25, 0.25, 0.25, 0.05);
		}
		super.onHitBlock(result);
	}

	@Override
	protected float calculateDamage(int power) {
		// Damage equals power clamped to 0..10, so power 14 deals 10 and negative power deals 0.
		return Mth.clamp(power, 0, 10);
	}
	
	@Override
	public int getLifetime() {
		return 13;
	}
	
	@Override
	public SoundEvent getImpactSound() {
		return SoundInit.ICICLE_IMPACT.get();
	}

}
