/*
 * Explosion that first offers its blast to the Botania Entropinnyum hook and skips the vanilla
 * explosion work if the hook accepts it. Otherwise it runs the vanilla explode and then applies
 * damage and knockback to the direct source entity, scaled by distance and exposure.
 * finalizeExplosion turns off vanilla particles and, on the server, spawns sounds, smoke, flak
 * burst entities, a smoke column and a client FX packet instead. power sets the size of each
 * effect.
 */
package com.IxteVik.LinguaMundi.spellUtil.specialEffects;

import com.IxteVik.LinguaMundi.compat.botania.BotaniaCompatHooks;
import com.IxteVik.LinguaMundi.entity.burstEntity.FlakBurstEntity;
import com.IxteVik.LinguaMundi.setup.ParticleInit;
import com.IxteVik.LinguaMundi.setup.SoundInit;
import com.IxteVik.LinguaMundi.spellUtil.Network.NetworkHandler;
import com.IxteVik.LinguaMundi.spellUtil.specialEffects.screenShake.S2CExplosionFX;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class CustomExplosion extends Explosion {
	private final Level level;
	public final float power;
	/**
	 * Set when the Entropinnyum hook takes the blast; damageCasterIfInRange returns early when it
	 * is set.
	 */
	private boolean consumedByEntropinnyum = false;
	
	public CustomExplosion(Level level, Entity source, Vec3 pos, float power, BlockInteraction blockInteraction) {
	    // Passes a null damage source and calculator and no fire, along with the vanilla explosion
	    // particles and sound.
	    super(level, source, null, null, pos.x, pos.y, pos.z, power, false, blockInteraction, ParticleTypes.EXPLOSION, ParticleTypes.EXPLOSION_EMITTER, SoundEvents.GENERIC_EXPLODE);
	    this.level = level;
		this.power = power;
	}
	
	@Override
	public void explode() {
		// A true result skips super.explode, so there is no vanilla block or entity work and no
		// caster damage.
		if (BotaniaCompatHooks.tryFeedEntropinnyum(level, this.center(), this.power)) {
			this.consumedByEntropinnyum = true;
			return;
		}
		super.explode();

		damageCasterIfInRange();
	}

	private void damageCasterIfInRange() {
		if (this.consumedByEntropinnyum) return;
		if (!(this.level instanceof ServerLevel server)) return;
		
		Entity src = this.getDirectSourceEntity();
		if (!(src instanceof LivingEntity caster)) return;
		
		Vec3 center = this.center();
		
		// The reach is twice the power, so power 2 gives a 4-block radius; squared distances are
		// compared so that no root is taken before the range check.
		double radius = this.power * 2.0F;
		double dist   = caster.distanceToSqr(center);
		if (dist > radius * radius) return;
		
		double exposure = Explosion.getSeenPercent(center, caster);
		
		double normalizedDistance = Math.sqrt(dist) / radius;
		double impact = Math.max(0, (1 - normalizedDistance) * exposure);
		
		if (impact <= 0) return;
		
		// Example: power 2, caster 2 blocks away, full exposure gives a normalized distance of 0.5
		// and an impact of 0.5, so dmg = (0.25 + 0.5) / 2 * 7 * 4 + 1 = 11.5.
		float dmg = (float) ((impact * impact + impact) / 2.0D * 7.0D * radius + 1.0D);
		
		caster.hurt(server.damageSources().explosion(this), dmg);
		
		// The push points from the center to the caster and is scaled by impact; Vec3.normalize of
		// a zero vector gives zero, so a caster exactly at the center is not pushed.
		Vec3 kb = caster.position().subtract(center).normalize();
		if (kb.lengthSqr() > 0.0D) {
			double kbScale = impact;
			caster.setDeltaMovement(caster.getDeltaMovement().add(kb.scale(kbScale)));
			// Makes the server send the changed velocity to the client.
			caster.hurtMarked = true;
		}
	}
	
	@Override
	public void finalizeExplosion(boolean spawnParticles) {
	    // Passing false stops the vanilla particles, and spawnCustomVisuals supplies the visuals
	    // instead.
	    super.finalizeExplosion(false);
	    spawnCustomVisuals();
	}
	
	private void spawnCustomVisuals() {
	    // Client instances return here, before the ServerLevel cast.
	    if (this.level.isClientSide) return;
	    
	    Vec3 center = this.center();
		ServerLevel server = (ServerLevel) this.level;
		
		if (isSmallExplosion()) {
			server.sendParticles(ParticleTypes.EXPLOSION,
					center.x,
					center.y,
					center.z,
					1, 0.0, 0.0, 0.0, 0.0);
		}
			
		// Sound tiers: below 4 is small at volume 2.5, from 4 up to 9 is medium at 6, and 9 or
		// above is large at 12; a larger volume is heard farther away, and pitch varies randomly
		// within a 0.15 range.
		if (power < 4f) {
			level.playSound(null, center.x, center.y, center.z, 
		            SoundInit.EXPLOSION_SMALL.get(), SoundSource.PLAYERS, 2.5f, 0.925f + (level.random.nextFloat() * 0.15f));

		} else if (power < 9f ) {
			level.playSound(null, center.x, center.y, center.z, 
		            SoundInit.EXPLOSION_MEDIUM.get(), SoundSource.PLAYERS, 6f, 0.925f + (level.random.nextFloat() * 0.15f));
			
		} else {
			level.playSound(null, center.x, center.y, center.z, 
		            SoundInit.EXPLOSION_LARGE.get(), SoundSource.PLAYERS, 12f, 0.9f + (level.random.nextFloat() * 0.15f));		
		}
		
		// The smoke count grows with power squared, so power 3 gives 63; above 8 the exponent 1.8
		// slows growth, so power 10 gives 441 instead of 700.
		int coreCount = (int)(Math.pow(power, 2) * 7);
		
		if (power > 8f)
			coreCount = (int)(Math.pow(power, 1.8) * 7);

		spawnLayeredExplosionSmoke(server, center, power, coreCount);
		
		if (power >= 2.0f) {
		    // One flak burst per whole unit of power, capped at 7, so power 2.5 spawns 2.
		    for (int i = 0; i < Math.min((int)power, 7 ); i++) {
		        FlakBurstEntity flak = new FlakBurstEntity(server, center.x, center.y, center.z, (int) power);
		        level.addFreshEntity(flak);
		    }
		}

		// The FX packet reaches clients within 32 blocks, or 8 blocks per unit of power if that is
		// larger, so power 5 reaches 40.
		double radius = Math.max(32.0, 8.0 * power);
		NetworkHandler.sendToNear(server, center, radius,
		        new S2CExplosionFX(center, power));
		
		if (power >= 4f) {
			spawnRisingSmokeColumn(server, center, (int) power);
		}
	}
	
	private void spawnLayeredExplosionSmoke(ServerLevel server, Vec3 center, float explosionRadius, int particleCount) {
	    for (int i = 0; i < particleCount; i++) {
	        double theta = server.random.nextDouble() * 2 * Math.PI;
	        // acos(2u - 1) for phi with a uniform theta spreads directions evenly over the sphere
	        // instead of bunching them at the poles.
	        double phi = Math.acos(2 * server.random.nextDouble() - 1);
	        // The radius is uniform up to half the power for small blasts, or two-thirds
	        // otherwise, so the points crowd toward the center.
	        double r = isSmallExplosion() ? explosionRadius * 1f/2f * server.random.nextDouble() : explosionRadius * 2f/3f * server.random.nextDouble();

	        double x = r * Math.sin(phi) * Math.cos(theta);
	        double y = r * Math.sin(phi) * Math.sin(theta);
	        double z = r * Math.cos(phi);

	        double px = center.x + x;
	        double py = center.y + y;
	        double pz = center.z + z;

	        // The velocity is 0.02 of the offset plus small jitter, so outer puffs move faster.
	        double vx = x * 0.02 + (server.random.nextDouble() - 0.5) * 0.01;
	        double vy = y * 0.02 + (server.random.nextDouble() - 0.5) * 0.01;
	        double vz = z * 0.02 + (server.random.nextDouble() - 0.5) * 0.01;
	        
	        ParticleOptions smoke;
	        if (power < 4f)
	        	smoke = ParticleInit.EXPLOSION_BURST_SMOKE_SMALL.get();
	        else if (power < 9f)
	            smoke = ParticleInit.EXPLOSION_BURST_SMOKE.get();
	        else 
	        	smoke = ParticleInit.EXPLOSION_BURST_SMOKE_LARGE.get();

	        for (ServerPlayer player : server.players()) {
	            // Sent to each player within 256 blocks with force set to true; a count of 0 makes
	            // vx, vy and vz the particle's velocity at speed 1.
	            if (player.distanceToSqr(px, py, pz) < 256*256) {
	                server.sendParticles(player, smoke, true, px, py, pz, 0, vx, vy, vz, 1.0);
	            }
	        }
	    }
	}

	
	private void spawnRisingSmokeColumn(ServerLevel server, Vec3 center, int count) {
	    for (int i = 0; i < count; i++) {
	        // Each of the (int)power puffs sits in a ring 1.2 to 2 blocks out and up to 1.5 blocks
	        // up, drifting upward at 0.02 to 0.05.
	        double spread = 1.2 + server.random.nextDouble() * 0.8;
	        double angle = server.random.nextDouble() * 2 * Math.PI;
	        double dx = Math.cos(angle) * spread;
	        double dz = Math.sin(angle) * spread;

	        double x = center.x + dx;
	        double y = center.y + server.random.nextDouble() * 1.5;
	        double z = center.z + dz;

	        server.sendParticles(ParticleTypes.CAMPFIRE_SIGNAL_SMOKE, x, y, z, 0, 0.0, 0.02 + server.random.nextDouble() * 0.03, 0.0, 1.0);
	    }
	}
	
	/**
	 * This threshold differs from the sound tier, so power 3.5 gets the small sound but neither
	 * the center particle nor the small smoke radius.
	 */
	private boolean isSmallExplosion() {
		return power <= 3f;
	}
}
