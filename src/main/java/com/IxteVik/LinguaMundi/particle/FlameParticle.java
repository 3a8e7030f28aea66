/*
 * Flame particle that the base tick moves and ages. After each step it picks the frame for its age
 * and sets its size to a shrinking fraction of the size it started with. Negative gravity lifts it
 * while friction slows it. Rendering uses the lit sheet at a fixed full brightness.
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
 * Small flame tongue: drifts up, slows, runs through its frames and shrinks away to nothing.
 */
public class FlameParticle extends TextureSheetParticle {

    /**
     * Kept so tick can advance the frame by age.
     */
    private final SpriteSet sprites;
    /**
     * The size at spawn; tick scales from this instead of compounding on the shrunk value.
     */
    private final float startSize;

    public FlameParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet sprites) {
        super(level, x, y, z, xd, yd, zd);
        this.sprites = sprites;
        // Lifetime ranges over 8 to 19 ticks.
        this.lifetime = 8 + level.random.nextInt(12);
        // Negative gravity makes it rise: the base tick subtracts 0.04 × gravity from vertical
        // speed, adding 0.0008 upward each tick.
        this.gravity = -0.02f;
        // Velocity keeps 90% of itself each tick, so the upward push soon balances the drag.
        this.friction = 0.9f;
        this.hasPhysics = false;
        this.quadSize = 0.15f + level.random.nextFloat() * 0.1f;
        this.startSize = this.quadSize;
        this.setParticleSpeed(xd, yd, zd);
        this.setSpriteFromAge(sprites);
    }

    @Override
    public void tick() {
        // Moves and ages first; once the particle is removed the updates below are skipped.
        super.tick();
        if (!this.removed) {
            this.setSpriteFromAge(this.sprites);
            // Shrinks linearly to nothing at the end of its life.
            float lifeRatio = (float) this.age / (float) this.lifetime;
            // A flame that started at 0.2 with a 10-tick life is 0.1 at age 5.
            this.quadSize = this.startSize * (1.0f - lifeRatio);
        }
    }

    @Override
    public ParticleRenderType getRenderType() {
        // The lit sheet, not the translucent one; alpha is never changed here.
        return ParticleRenderType.PARTICLE_SHEET_LIT;
    }

    @Override
    public int getLightColor(float partialTicks) {
        return 0xF000F0; // flames light themselves
    }

    /**
     * Factory the particle engine calls for each spawn; it passes the stored sprite set to every
     * flame.
     */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new FlameParticle(level, x, y, z, xd, yd, zd, this.sprites);
        }
    }
}
