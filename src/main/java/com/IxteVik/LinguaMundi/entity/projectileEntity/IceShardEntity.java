/*
 * An ice shard is a small ballistic projectile fired from a SpellCaster's owner. On a block hit it
 * sends a couple of particles from that block and asks to be removed. On an entity hit the server
 * deals damage that scales with the shard's speed and clears the target's damage cooldown. The
 * entity-hit path always marks the shard for removal, on both sides.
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public class IceShardEntity extends AbstractBallisticProjectile {
	
	public IceShardEntity(EntityType<? extends AbstractBallisticProjectile> type, Level level) {
		super(type, level);
	}
	
	public IceShardEntity(Level level, SpellCaster caster, Vec3 pos) {
		this(EntityInit.ICE_SHARD.get(), level);
		
        this.setOwner(caster.getOwner());
		this.setPos(pos.x, pos.y,pos.z);
	
		// Base damage 2 is later multiplied by speed. It keeps 3 max air ticks and 1 in-ground
		// tick.
		this.setBaseDamage(2.0F);
		this.setMaxAirTicks(3);
		this.setMaxInGroundTicks(1);
		
	}
	
    @Override
    protected Ballistics getBallistics() { return new Ballistics(0.075D, 0.03D, 0.0D); }
    
    @Override
    @NotNull
    protected ImpactResult resolveBlockImpact(BlockHitResult hit, Vec3 preTickVel, Vec3 accel) {
        if (!level().isClientSide && level() instanceof ServerLevel serverLevel) {
        	BlockState state = serverLevel.getBlockState(hit.getBlockPos());
        	// Only 2 particles, taken from the struck block's own state.
        	serverLevel.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, state), hit.getLocation().x, hit.getLocation().y, hit.getLocation().z, 2, 0.25D, 0.25D, 0.25D, 0.05D);
        }
        // The shard is stopped and asks for removal.
        return ImpactResult.stopAndMaybeRemove(true);
    }
    
    @Override
    protected boolean onImpactFluid(BlockState state, FluidState fluid, BlockHitResult fhr) {
    	return false;
    }
    
    @Override
    protected boolean onEntityImpact(EntityHitResult ehr) {
        Entity e = ehr.getEntity();
        
        if (!level().isClientSide) {
            // Damage is base times speed, clamped to 1..60: at speed 4 the hit does 8.
            boolean applied = e.hurt(projectileDamageSource(e), (float) Mth.clamp(getBaseDamage() * getDeltaMovement().length(), 1.0D, 60.0D));

            if (applied && e instanceof LivingEntity le) {
            	// Zeroing the cooldown lets several shards in one burst all deal damage.
            	le.invulnerableTime = 0;
            	le.hurtTime = 0;
            }
        }

        // Removal is set on the client too, whether or not damage applied.
        this.removeNextTick = true;
        return true;
    }

    @Override
    protected SoundEvent getImpactSound() {
        return SoundInit.ICE_SHARD_IMPACT.get();
    }
    
    @Override
    @NotNull
    protected DamageSource projectileDamageSource(Entity victim) {
        
    	// The owner is cast to LivingEntity for the mob-projectile damage source.
    	return this.damageSources().mobProjectile(this, (LivingEntity)this.getOwner());
    }
}
