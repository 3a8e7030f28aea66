/*
 * Larger variant of the explosion smoke particle. Its constructor lets the parent do the full
 * setup, then replaces only the lifetime and size. The nested Provider builds one per spawn from
 * its registered sprite set.
 */
package com.IxteVik.LinguaMundi.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * ExplosionBurstSmokeParticle for big blasts: a larger puff that lives longer.
 */
public class ExplosionBurstSmokeParticleLarge extends ExplosionBurstSmokeParticle {

    public ExplosionBurstSmokeParticleLarge(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet spriteSet) {
        // Parent setup runs first, so the two fields set below override whatever it chose.
        super(level, x, y, z, xd, yd, zd, spriteSet);
        // Lifetime ranges over 80 to 109 ticks.
        this.lifetime = 80 + level.random.nextInt(30);
        // A fixed size of 1.0 with no random spread, unlike the lifetime.
        this.quadSize = 1.0f;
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
            return new ExplosionBurstSmokeParticleLarge(level, x, y, z, xd, yd, zd, this.sprites);
        }
    }
}
