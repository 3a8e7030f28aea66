/*
 * Defines a sludge projectile that trails sludge splashes and splatters on blocks. On a living
 * target it applies the sludge effect, with duration and strength drawn from power, and then
 * removes itself. Flight and hit detection come from the base projectile, which calls these
 * overrides.
 */
package com.IxteVik.LinguaMundi.entity.projectileEntity;

import com.IxteVik.LinguaMundi.setup.EffectInit;
import com.IxteVik.LinguaMundi.setup.EntityInit;
import com.IxteVik.LinguaMundi.setup.ParticleInit;
import com.IxteVik.LinguaMundi.setup.SoundInit;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class SludgeballEntity extends AbstractMagicProjectile{

	public SludgeballEntity(EntityType<? extends SludgeballEntity> entityType, Level level) {
		super(entityType, level);
	}
	
	public SludgeballEntity(Level world, SpellCaster caster, Vec3 startPos, Vec3 dir, int power, int costAmount) {
		super(EntityInit.SLUDGEBALL.get(), world, caster, startPos, dir, 1.2f, power, costAmount);
		
	}
	
	@Override
	protected void spawnTrailParticles() {
		spawnRandomTrail(ParticleInit.SLUDGE_SPLASH.get(), level(), 0.3, 0.1, 0.2);
	}
	
	@Override
	protected void applyHitEffects(Entity entity, DamageSource source) {
		// The base hit effects run first, so damage lands before the sludge effect is applied and
		// the ball is removed.
		super.applyHitEffects(entity, source);
		
		if (entity instanceof LivingEntity livEnt) {
			// Duration grows by 25 ticks per point of power: power 4 gives 300 ticks.
			int duration = 200 + power * 25;
			// Integer division makes the amplifier step up every 3 power. Power 5 gives 0, power 9
			// gives 2, and power 20 gives 5, which is clamped to 4.
			int amplifier = Mth.clamp(power/3 -1, 0, 4);
			livEnt.addEffect(new MobEffectInstance(EffectInit.SLUDGE, duration, amplifier, false, true));
			// Only a living target discards the ball here. A non-living hit does not discard it at
			// this point.
			discard();
		}
	}
	
	@Override
	protected void onHitBlock(BlockHitResult result) {
		Vec3 hitPos = result.getLocation();
		if (!level().isClientSide && level() instanceof ServerLevel serverLevel) {
			serverLevel.sendParticles(ParticleInit.SLUDGE_SPLASH.get(), hitPos.x, hitPos.y, hitPos.z, 12, 0.2, 0.2, 0.2, 0.035);
		}
		super.onHitBlock(result);
	}
	
	@Override
	protected float calculateDamage(int power) {
		// Damage equals power clamped to 0..15.
		return Mth.clamp(power, 0, 15);
	}
	
	@Override
	public int getLifetime() {
		return 30;
	}
	
	@Override
	public SoundEvent getImpactSound() {
		return SoundInit.SLUDGEBALL_IMPACT.get();
	}
}
