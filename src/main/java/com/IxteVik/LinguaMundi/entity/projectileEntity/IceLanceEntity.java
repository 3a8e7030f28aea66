/*
 * An ice lance is a magic projectile aimed from an origin along a direction. It leaves a snowflake
 * trail and freezes entities it hits. On a block hit it lays a disc of snow and sends block and
 * snowflake particles. A pierce count, synced to clients, decides how many extra impacts it
 * survives before it is discarded.
 */
package com.IxteVik.LinguaMundi.entity.projectileEntity;

import com.IxteVik.LinguaMundi.setup.EntityInit;
import com.IxteVik.LinguaMundi.setup.SoundInit;
import com.IxteVik.LinguaMundi.spellUtil.specialEffects.LayerDeposit;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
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

public class IceLanceEntity extends AbstractMagicProjectile {
	/**
	 * Synced so clients read the same pierce count that the server sets.
	 */
	private static final EntityDataAccessor<Integer> DATA_PIERCE = SynchedEntityData.defineId(IceLanceEntity.class, EntityDataSerializers.INT);
	
	public IceLanceEntity(EntityType<? extends IceLanceEntity> type, Level level) {
		super(type, level);
	}

	public IceLanceEntity(Level level, SpellCaster caster, Vec3 origin, Vec3 direction, int power, int manaCost) {
		super(EntityInit.ICE_LANCE.get(), level, caster, origin, direction, 3.0F, power, manaCost);
	}
	
	public static IceLanceEntity create(Level level, SpellCaster caster, Vec3 origin, Vec3 direction, int power, int manaCost) {
		IceLanceEntity e = new IceLanceEntity(level, caster, origin, direction, power, manaCost);
		// Integer division: power 7 gives 2 pierces, and any power below 3 gives none.
		e.setPierce(power / 3);
	    return e;
	}

    @Override
    protected void spawnTrailParticles() {
        this.spawnRandomTrail(ParticleTypes.SNOWFLAKE, level(), 0.5D, 0.1D, 0.3D);
    }
    
    @Override
    protected void applyHitEffects(Entity target, DamageSource source) {
        if (target.canFreeze()) {
        	// Freeze time is power × 300 ticks, e.g. 600 for power 2. Targets that cannot freeze
        	// skip this but still get the base hit effects.
        	target.setTicksFrozen(1 * power * 300);
        }
        super.applyHitEffects(target, source);
    }
    
    @Override
    protected void onHitBlock(BlockHitResult result) {
        if (!level().isClientSide && level() instanceof ServerLevel serverLevel) {
        	BlockState state = serverLevel.getBlockState(result.getBlockPos());
            
            // Snow is deposited before the base-class block handling runs.
            LayerDeposit.depositSnowDisc(serverLevel, result.getLocation(),
                    1.5, 0.9D, 2, 1.3D, 1.1D);
            
            serverLevel.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, state), result.getLocation().x, result.getLocation().y, result.getLocation().z, 10, 0.3D, 0.3D, 0.3D, 0.07D);
            serverLevel.sendParticles(ParticleTypes.SNOWFLAKE, result.getLocation().x, result.getLocation().y, result.getLocation().z, 10, 0.35D, 0.35D, 0.35D, 0.07D);
        }
        super.onHitBlock(result);
    }
	
	@Override
	protected float calculateDamage(int power) {
		// Damage equals power, kept within 0 to 30.
		return Mth.clamp(power, 0, 30);
	}
	
	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		
	    builder.define(DATA_PIERCE, 0);
	}
	
	public void setPierce(int p) {
	    // Only the server writes the value, and synced data carries it to clients.
	    if (!level().isClientSide) {
	    	entityData.set(DATA_PIERCE, p);
	    }
	}
	
	public int getPierce() {
		return entityData.get(DATA_PIERCE);
	}
	
	@Override
	protected void discardThis() {
    	int p = getPierce();
    	
    	// A count of 0 discards the lance. Otherwise the impact uses up one pierce: a count of 2
    	// becomes 1, then 0, then the next impact discards it. The decremented value is written
    	// back in both cases.
    	if (p-- == 0) {
    		this.discard();
    	}
    	setPierce(p);
	}

	@Override
	public SoundEvent getImpactSound() {
		return SoundInit.ICE_LANCE_IMPACT.get();
	}

	@Override
	public int getLifetime() {
		return 35;
	}
}
