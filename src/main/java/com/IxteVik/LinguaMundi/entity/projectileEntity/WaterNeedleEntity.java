/*
 * Defines a ballistic water needle whose damage scales with its current speed. Block impacts
 * splash and stop it. Fluids are handled by returning false from onImpactFluid. An entity hit
 * either feeds an anti-magic shield or deals speed-based damage and marks the needle for removal.
 * As a SpellEntity it reports its mana cost and current damage, and it can be dispelled, which a
 * surviving shield does right after absorbing it.
 */
package com.IxteVik.LinguaMundi.entity.projectileEntity;

import com.IxteVik.LinguaMundi.entity.pointSpellEntity.shieldEntity.AntiMagicShieldEntity;
import com.IxteVik.LinguaMundi.entity.pointSpellEntity.shieldEntity.ShieldPart;
import com.IxteVik.LinguaMundi.setup.EntityInit;
import com.IxteVik.LinguaMundi.setup.SoundInit;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellEntity;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public class WaterNeedleEntity extends AbstractBallisticProjectile implements SpellEntity  {
	
	/**
	 * Mana cost given at construction. The registry constructor leaves it at 0.
	 */
	int manaCost;
	
	public WaterNeedleEntity(EntityType<? extends AbstractBallisticProjectile> pEntityType, Level pLevel) {
		super(pEntityType, pLevel);
	}
	
	public WaterNeedleEntity(Level level, SpellCaster caster, Vec3 pos, int cost) {
		this(EntityInit.WATER_NEEDLE.get(), level);
		// The owner comes from the caster's owner and is later cast to LivingEntity to build the
		// damage source.
		setOwner(caster.getOwner());
		setPos(pos.x, pos.y, pos.z);
		setBaseDamage(1.75f); // Damage per block of travel
		setMaxAirTicks(15);
		setMaxInGroundTicks(1);
		this.manaCost = cost;
	}
	
	@Override
	protected Ballistics getBallistics() {
        return new Ballistics(0.02, 0.01, 0.0);
    }
	
    @Override
    protected @NotNull ImpactResult resolveBlockImpact(BlockHitResult hit, Vec3 preTickVel, Vec3 accel) {
        if (!level().isClientSide && level() instanceof ServerLevel serverLevel) {
            Vec3 hitPos = hit.getLocation();
            serverLevel.sendParticles(ParticleTypes.SPLASH, hitPos.x, hitPos.y, hitPos.z, 20, 0.15, 0.15, 0.15, 0.06);
            // A random value of 0..1 gives a divisor of 0.9..1.1, so the pitch ranges from about
            // 1.09 to 1.33.
            playSound(SoundEvents.GENERIC_SPLASH, 0.5f, 1.2f / (random.nextFloat() * 0.2f + 0.9f));
        }
        return ImpactResult.stopAndMaybeRemove(true);
    }
    
    @Override
    protected boolean onImpactFluid(BlockState state, FluidState fluidState, BlockHitResult fhr) {
        return false;
    }
    
    @Override
    protected boolean onEntityImpact(EntityHitResult ehr) {
        Entity e = ehr.getEntity();
        
        if (e instanceof ShieldPart part) {
            // On the client, a shield contact is reported as handled without further work. The
            // absorb decision is made only on the server.
            if (level().isClientSide) return true;
            if (part.getParent() instanceof AntiMagicShieldEntity shield) {
                // If the shield survives absorbing this needle, the needle is discarded, the
                // absorb sound plays at a pitch of 0.9 to 1.0, and the hit counts as handled. A
                // broken shield, or a shield part with another kind of parent, returns false.
                boolean shieldSurvived = shield.absorbSpell(this);
                if (shieldSurvived) {
                    dispel();
                    if (level() instanceof ServerLevel sl) {
                        sl.playSound(null, this.position().x, this.position().y, this.position().z, SoundInit.SHIELD_ABSORB.get(), SoundSource.PLAYERS, 1.0f, (float)(0.9 + level().random.nextDouble() * 0.1));
                    }
                    return true;
                }
            }
            return false;
        }

        if (!level().isClientSide) {
            DamageSource source = projectileDamageSource(e);
            // Damage scales with speed. At 2 blocks per tick it is 1.75 × 2 = 3.5. At 0.3 it would
            // be 0.525, which is raised to the floor of 1. The cap is 40.
            float dmg = (float) Mth.clamp(getBaseDamage() * getDeltaMovement().length(), 1.0, 40.0);
            boolean applied = e.hurt(source, dmg);
            if (applied && e instanceof LivingEntity le) {
                // Clearing the invulnerability and hurt timers after a landed hit lets later hits
                // in the same window deal damage instead of being ignored.
                le.invulnerableTime = 0;
                le.hurtTime = 0;
            }
        }
        
        // Set on both sides after any non-shield entity hit, which marks the needle for removal.
        removeNextTick = true;
        return true;
    }
	
    @Override
    protected @NotNull DamageSource projectileDamageSource(Entity victim) {
        return damageSources().mobProjectile(this, (LivingEntity)getOwner());
    }

	@Override
	public int getManaCost() {
		return this.manaCost;
	}
	
	@Override
	public int getDamage() {
		// Uses the same formula as the impact damage, truncated: 3.5 is reported as 3.
		float dmg = (float) Mth.clamp(getBaseDamage() * getDeltaMovement().length(), 1.0, 40.0);
		return (int) dmg;
	}
	
	@Override
	public void dispel() {
		// Dispelling removes the needle at once, with no splash or sound.
		discard();
	}
}
