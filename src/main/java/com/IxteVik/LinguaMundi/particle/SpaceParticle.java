/*
 * Particle that the base tick moves and ages with no gravity or collision. After each step this
 * class sets the frame by age, slides its colour from violet towards deep blue with its life
 * fraction, shrinks its size and fades it quadratically. It draws translucent at full brightness.
 */
package com.IxteVik.LinguaMundi.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Speck of folded space around a teleport: drifts to a stop, shifts from violet to deep blue and
 * shrinks away.
 */
public class SpaceParticle extends TextureSheetParticle {

    /**
     * Kept so tick can advance the frame by age.
     */
    private final SpriteSet sprites;

    public SpaceParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet sprites) {
        super(level, x, y, z, xd, yd, zd);
        this.sprites = sprites;
        // Lifetime ranges over 20 to 34 ticks.
        this.lifetime = 20 + level.random.nextInt(15);
        this.gravity = 0.0f;
        // Strong drag: the emitter's speed of up to 0.3 is mostly gone after ten ticks.
        this.friction = 0.8f;
        this.hasPhysics = false;
        this.quadSize = 0.12f + level.random.nextFloat() * 0.08f;
        this.setColor(0.7f, 0.45f, 1.0f);
        // Sets the emitter's velocity exactly, replacing the randomised speed the base constructor
        // derived.
        this.setParticleSpeed(xd, yd, zd);
        this.setSpriteFromAge(sprites);
    }

    @Override
    public void tick() {
        // Moves and ages first; the updates below are skipped once it is removed.
        super.tick();
        if (!this.removed) {
            this.setSpriteFromAge(this.sprites);
            float lifeRatio = (float) this.age / (float) this.lifetime;
            // Red falls from 0.7 to 0.3 and green from 0.45 to 0.25 while blue stays full; at half
            // life the colour is (0.5, 0.35, 1).
            this.setColor(0.7f - 0.4f * lifeRatio, 0.45f - 0.2f * lifeRatio, 1.0f);
            // Compounds 3% a tick: 0.15 falls to about 0.08 after 20 ticks.
            this.quadSize *= 0.97f;
            // Quadratic fade keeps it bright early: ratio 0.5 still gives alpha 0.75, ratio 0.9
            // gives 0.19.
            this.alpha = 1.0f - lifeRatio * lifeRatio;
        }
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    @Override
    public int getLightColor(float partialTicks) {
        // Packed full block and sky light, so the speck glows in darkness.
        return 0xF000F0;
    }

    /**
     * Factory the particle engine calls for each spawn; every speck gets the stored sprite set.
     */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new SpaceParticle(level, x, y, z, xd, yd, zd, this.sprites);
        }
    }
}
