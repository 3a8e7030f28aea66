/*
 * Residue particle that the base tick moves, ages and pulls slightly downward. After each step
 * this class sets the frame by age, makes alpha fall linearly with its life and shrinks its size
 * by a fixed ratio. No collision applies, and it draws translucent at full brightness.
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
 * Residue left where mana was spent: slows quickly, sinks a little and fades as it shrinks.
 */
public class ManaResidueParticle extends TextureSheetParticle {

    /**
     * Kept so tick can advance the frame by age.
     */
    private final SpriteSet sprites;

    public ManaResidueParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet sprites) {
        super(level, x, y, z, xd, yd, zd);
        this.sprites = sprites;
        // Lifetime ranges over 20 to 39 ticks.
        this.lifetime = 20 + level.random.nextInt(20);
        // The base tick takes 0.04 × 0.01 = 0.0004 off vertical speed each tick, a slow sink.
        this.gravity = 0.01f;
        // Velocity keeps 85% each tick, so an initial burst stops quickly.
        this.friction = 0.85f;
        this.hasPhysics = false;
        this.quadSize = 0.1f + level.random.nextFloat() * 0.05f;
        this.setColor(0.55f, 0.6f, 0.95f);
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
            // At age 10 of a 20-tick life, alpha is 0.5.
            this.alpha = 1.0f - lifeRatio;
            // Compounds 2% a tick: 0.12 becomes about 0.08 after 20 ticks.
            this.quadSize *= 0.98f;
        }
    }

    @Override
    public ParticleRenderType getRenderType() {
        // Translucent sheet, needed for the falling alpha to show.
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    @Override
    public int getLightColor(float partialTicks) {
        return 0xF000F0;
    }

    /**
     * Factory the particle engine calls for each spawn; every residue gets the stored sprite set.
     */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new ManaResidueParticle(level, x, y, z, xd, yd, zd, this.sprites);
        }
    }
}
