/*
 * Medium flak smoke particle. The constructor runs the small puff's full setup, then overrides
 * lifetime, size, fadeProtectedLife and growthFactor with its own values. The nested Provider
 * builds one per spawn.
 */
package com.IxteVik.LinguaMundi.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Medium flak smoke: bigger and slower to clear than the small puff, fading from 75% of its life.
 */
public class FlakBurstSmokeParticle extends FlakBurstSmokeParticleSmall {

    public FlakBurstSmokeParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet spriteSet) {
        // Parent setup runs first, so each assignment below replaces the parent's value.
        super(level, x, y, z, xd, yd, zd, spriteSet);
        // Lifetime ranges over 40 to 59 ticks.
        this.lifetime = 40 + level.random.nextInt(20);
        this.quadSize = 0.8f;
        this.fadeProtectedLife = 0.75f;
        // The large variant uses 0.7 and 1.01 for these two fields.
        this.growthFactor = 1.008f;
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
            return new FlakBurstSmokeParticle(level, x, y, z, xd, yd, zd, this.sprites);
        }
    }
}
