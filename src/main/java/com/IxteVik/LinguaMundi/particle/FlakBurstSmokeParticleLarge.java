/*
 * Large flak smoke particle. The constructor runs the small puff's full setup, then overrides
 * lifetime, size, fadeProtectedLife and growthFactor. The nested Provider builds one per spawn
 * from its registered sprite set.
 */
package com.IxteVik.LinguaMundi.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Large flak smoke for the strongest bursts: the biggest puff, growing fastest and fading from 70%
 * of its life.
 */
public class FlakBurstSmokeParticleLarge extends FlakBurstSmokeParticleSmall {

    public FlakBurstSmokeParticleLarge(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet spriteSet) {
        // Parent setup runs first, so each assignment below replaces the parent's value.
        super(level, x, y, z, xd, yd, zd, spriteSet);
        // Lifetime ranges over 50 to 74 ticks.
        this.lifetime = 50 + level.random.nextInt(25);
        // 1.1, above the medium puff's 0.8.
        this.quadSize = 1.1f;
        // Medium uses 0.75 and 1.008; these are the lower fraction and the larger factor of the
        // two.
        this.fadeProtectedLife = 0.7f;
        this.growthFactor = 1.01f;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        /**
         * Called by the particle engine for each spawn of this type; position and velocity pass
         * straight to the constructor.
         */
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new FlakBurstSmokeParticleLarge(level, x, y, z, xd, yd, zd, this.sprites);
        }
    }
}
