/*
 * Larger fiery shockwave particle. It reuses the parent's setup, frame stepping, colour cooling,
 * fade, additive rendering and unbounded render box, and overrides only lifetime and size. The
 * nested Provider builds one per spawn.
 */
package com.IxteVik.LinguaMundi.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * The greater fireball's burst: the fiery shockwave, wider and a little slower.
 */
public class GreaterFieryShockwaveParticle extends FieryShockwaveParticle {

    public GreaterFieryShockwaveParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet spriteSet) {
        // Parent setup runs first, so the two fields below replace its 8 ticks and size 3.
        super(level, x, y, z, xd, yd, zd, spriteSet);
        // The parent's tick spreads its 8 frames over this lifetime: age 3 shows frame 3 × 8 / 12
        // = 2, and fading starts at age 6, where t = 6/11.
        this.lifetime = 12;
        this.quadSize = 7.0f;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        /**
         * Called by the particle engine for each spawn of this type.
         */
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new GreaterFieryShockwaveParticle(level, x, y, z, xd, yd, zd, this.sprites);
        }
    }
}
