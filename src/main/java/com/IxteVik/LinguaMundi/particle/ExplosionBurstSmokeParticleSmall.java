/*
 * Smaller variant of the explosion smoke particle. Its constructor lets the parent do the full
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
 * ExplosionBurstSmokeParticle for small blasts: a smaller puff that clears sooner.
 */
public class ExplosionBurstSmokeParticleSmall extends ExplosionBurstSmokeParticle {

    public ExplosionBurstSmokeParticleSmall(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet spriteSet) {
        // Parent setup runs first, so the two fields set below override whatever it chose.
        super(level, x, y, z, xd, yd, zd, spriteSet);
        // Lifetime ranges over 40 to 54 ticks.
        this.lifetime = 40 + level.random.nextInt(15);
        // A fixed size of 0.4, against 1.0 in the large variant, with no random spread.
        this.quadSize = 0.4f;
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
            return new ExplosionBurstSmokeParticleSmall(level, x, y, z, xd, yd, zd, this.sprites);
        }
    }
}
