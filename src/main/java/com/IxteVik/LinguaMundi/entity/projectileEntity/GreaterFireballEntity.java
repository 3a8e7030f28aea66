/*
 * A heavy, chunk-loading fire projectile cast with a power and a mana cost. On the server, any
 * block hit or ordinary entity hit runs the same three steps: splash damage and ignition within a
 * 5-block radius, a RayResult reported to returnValueConsumer when one is set, and a burst of
 * flame, smoke and shockwave particles. A hit on part of an anti-magic shield hands the fireball
 * to that shield, which may absorb and discard it. Damage scales with current speed, so a slower
 * fireball hurts less.
 */
package com.IxteVik.LinguaMundi.entity.projectileEntity;

import com.IxteVik.LinguaMundi.entity.pointSpellEntity.shieldEntity.AntiMagicShieldEntity;
import com.IxteVik.LinguaMundi.entity.pointSpellEntity.shieldEntity.ShieldPart;
import com.IxteVik.LinguaMundi.setup.EntityInit;
import com.IxteVik.LinguaMundi.setup.ParticleInit;
import com.IxteVik.LinguaMundi.setup.SoundInit;
import com.IxteVik.LinguaMundi.spellUtil.base.ISplashDamage;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellEntity;
import com.IxteVik.LinguaMundi.spellUtil.chunks.LinguaMundiChunkLoader;
import com.IxteVik.LinguaMundi.spellUtil.specialEffects.TrailEntity;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.RayResult;

import java.util.List;
import java.util.Random;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public class GreaterFireballEntity extends AbstractBallisticProjectile implements SpellEntity, TrailEntity, ISplashDamage  {

	/**
	 * Splash radius in blocks. It is also the divisor in the damage falloff.
	 */
	private final double RADIUS = 5D;
	
	private int manaCost;
	private double power;
	
	public GreaterFireballEntity(EntityType<? extends AbstractBallisticProjectile> type, Level level) {
		super(type, level);

		// Mass and chunkloading are set here, so both constructors get them.
		this.setProjectileMass(defaultMass());
		this.setChunkloadingEnabled(true);
	}

	public GreaterFireballEntity(Level level, SpellCaster caster, Vec3 pos, double power, int manaCost) {
		this(EntityInit.GREATER_FIREBALL.get(), level);

		this.setOwner(caster.getOwner());
		this.setPos(pos.x, pos.y, pos.z);

		// 10 times the current speed, clamped by getDamage.
		this.setBaseDamage(defaultDamage());	//Base damage is multiplied by speed
		this.setMaxAirTicks(0);
		// 1 in-ground tick; block impacts also ask for removal.
		this.setMaxInGroundTicks(1);

        this.power = power;
        this.manaCost = manaCost;
    }
	
	@Override
	protected float defaultDamage() {
		return 10.0F;
	}
	
	@Override
	protected float defaultMass() {
		return 8.0F;
	}
	
    @Override
    @NotNull
    protected Ballistics getBallistics() { return new Ballistics(0.035D, 0.00D, 0.002D); }
    
    @Override
    @NotNull
    protected ImpactResult resolveBlockImpact(BlockHitResult hit, Vec3 preTickVel, Vec3 accel) {
    	if (!level().isClientSide && level() instanceof ServerLevel serverLevel) {
			Vec3 hitPos = hit.getLocation();
	        doSplashDamage(hitPos);
	        if (!level().isClientSide && returnValueConsumer != null) {
	            returnValueConsumer.accept(new RayResult(null, hit.getLocation(), false));
	        }
	        spawnFireballVisuals(serverLevel, hitPos);
		}
    	
    	return ImpactResult.stopAndMaybeRemove(true);
    }
    
    @Override
    protected boolean onImpactFluid(BlockState state, FluidState fluid, BlockHitResult fhr) {
    	return false;
    }
    
    @Override
    protected boolean onEntityImpact(EntityHitResult ehr) {
        Entity e = ehr.getEntity();
        
        // Shield parts are handled before any sound or splash, so a shield hit never damages
        // entities around it.
        if (e instanceof ShieldPart part) {
            // The client only reports the hit as handled.
            if (level().isClientSide) return true;

            if (part.getParent() instanceof AntiMagicShieldEntity shield) {
                // If the shield survives absorbing the spell, the fireball is discarded with a
                // soft absorb sound, pitch 0.90 to 1.00.
                boolean shieldSurvived = shield.absorbSpell(this);
                if (shieldSurvived) {
                    dispel();
                    if (level() instanceof ServerLevel sl) {
                        sl.playSound(null, this.position().x, this.position().y, this.position().z, 
                              SoundInit.SHIELD_ABSORB.get(), SoundSource.PLAYERS, 1.0f, 
                             (float)(0.90D + level().random.nextDouble() * 0.10D));
                    }
                    return true;
                }
            }
            // Parts of other shields, or a shield that does not survive, give false with no splash
            // or removal here.
            return false;
        }
        
        //Sound on impact
		if(!level().isClientSide && getImpactSound() != null) {
			// Volume 12 so the blast carries far. Pitch ranges from 0.75 to 1.25. getImpactSound
			// is called again here and picks its own random sound, independent of the null check
			// above.
			level().playSound(null, position().x, position().y, position().z, 
					 getImpactSound(), SoundSource.PLAYERS, 12F, (float) (0.75D + level().random.nextDouble() * 0.5D) );
		}
		
        if (!level().isClientSide) {
            doSplashDamage(ehr.getLocation());

            if (returnValueConsumer != null) {
                returnValueConsumer.accept(new RayResult(e, e.position(), false));
            }

            if (level() instanceof ServerLevel sl) {
                spawnFireballVisuals(sl, ehr.getLocation());
            }
        }
        // Set on both sides, after the server work above.
        this.removeNextTick = true;
        return true;
    }
    
    @Override
    @NotNull
    protected DamageSource projectileDamageSource(Entity victim) {
        Entity owner = this.getOwner();

        if (owner instanceof LivingEntity le) {
            return this.damageSources().mobProjectile(this, le);
        }
        // For a non-living or missing owner the thrown source is used, with that owner passed in
        // as is.
        return this.damageSources().thrown(this, owner);
    }
    
    @Override
    public int getManaCost() { 
    	return manaCost;
    }
    
    @Override
    public int getDamage() {
        double speed = this.getDeltaMovement().length();
        // Speed times base damage, clamped to 1..80: at speed 3 this is 30, and at speed 10 it
        // caps at 80.
        return (int)Mth.clamp(getBaseDamage() * speed, 1.0D, 80.0D);
    }
    
    @Override
    public void dispel() {
    	this.discard();
    }
    
    @Override
    protected void tryForceChunk(ServerLevel sl, ChunkPos cp) {
    	// Forced chunks go through the mod's shared loader rather than a vanilla ticket.
    	LinguaMundiChunkLoader.requestChunk(sl, cp);
    }
    
    @Override
	public void doSplashDamage(Vec3 origin) {
		List<Entity> entities = getAffected(level(), origin, RADIUS);
		
		for (Entity e : entities) {
			
			// canHitSplash decides exclusions; every other entity in range is ignited and damaged.
			if (!canHitSplash(e)) continue;
			
			// A squared distance, which the next line caps at 2.5.
			double dist = e.position().distanceToSqr(origin);

			// The factor runs from 1 at the centre down to 0.5 once the squared distance reaches
			// 2.5. A squared distance of 1 gives 0.8, so 30 full damage becomes 24.
			float damage = (float)(getDamage() * (1.0D - Math.min(dist, 2.5D) / RADIUS));

			DamageSource source = projectileDamageSource(e);
			
			// Fire lasts power × 2 seconds, truncated: power 2.5 gives 5.
			e.igniteForSeconds((int)(power * 2));
			
			boolean applied = e.hurt(source, damage);

			if (applied && e instanceof LivingEntity le) {
				// Reset so the next entity hit or a following spell is not blocked by damage
				// cooldown frames.
				le.invulnerableTime = 0;
				le.hurtTime = 0;
			}
		}
    }
    
    @Override
    protected SoundEvent getImpactSound() {
    	Random rand = new Random();
    	SoundEvent event;
    	
    	// One of three impact sounds, each with equal chance.
    	switch (rand.nextInt(3)) {
    	case 0 -> event = SoundInit.GREATER_FIREBALL_IMPACT_1.get();
    	case 1 -> event = SoundInit.GREATER_FIREBALL_IMPACT_2.get();
    	default -> event = SoundInit.GREATER_FIREBALL_IMPACT_3.get();
    	}
    	
    	return event;
	}
    
    @Override
    protected void spawnTrailParticlesServer() {
    	spawnRandomServerTrail(ParticleInit.FLAME.get(), level(),
		        0.5D, 0.00, 0.15D, 0.4D);
    }
    
    protected void spawnFireballVisuals(ServerLevel server, Vec3 pos) {
        double x = pos.x, y = pos.y, z = pos.z;
        
        for (ServerPlayer player : server.players()) {
            // 65536 is 256 squared, so only players within 256 blocks are sent the particles. The
            // true flag sends them even at that long range.
            if (player.distanceToSqr(x, y, z) >= 65536) continue;

            server.sendParticles(player, ParticleInit.FLAME.get(), true,
            		x, y, z, 128, 1.0, 1.0, 1.0, 0.2D);
            
            server.sendParticles(player, ParticleTypes.LARGE_SMOKE, true,
            		x, y, z, 64, 1.4, 1.4, 1.4, 0.03D);
            
            server.sendParticles(player, ParticleInit.GREATER_FIERY_SHOCKWAVE.get(), true, 
            		x, y, z, 1, 0.0, 0.0, 0.0, 0.0D);
    		
        }
    }
}
