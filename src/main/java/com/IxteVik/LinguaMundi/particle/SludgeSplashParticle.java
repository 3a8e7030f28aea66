package com.IxteVik.LinguaMundi.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Gob of sludge thrown off a sludgeball: falls heavily, lands on blocks and sits until it dries
 * away.
 */
public class SludgeSplashParticle extends TextureSheetParticle {

    private final SpriteSet sprites;

    public SludgeSplashParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet sprites) {
        super(level, x, y, z, xd, yd, zd);
        this.sprites = sprites;
        // Lifetime ranges over 20 to 39 ticks.
        this.lifetime = 20 + level.random.nextInt(20);
        // Full gravity, so the gob falls heavily.
        this.gravity = 1.0f;
        this.friction = 0.96f;
        // Collision must be on for the gob to land and for onGround to be set.
        this.hasPhysics = true;
        this.quadSize = 0.1f + level.random.nextFloat() * 0.08f;
        // Tinted a little darker, with a random shade, so the gobs do not all look alike.
        float shade = 0.8f + level.random.nextFloat() * 0.2f;
        this.setColor(shade, shade, shade);
        this.setParticleSpeed(xd, yd, zd);
        // Shows the first frame right away, before the first tick picks one.
        this.setSpriteFromAge(sprites);
    }

    @Override
    public void tick() {
        super.tick();
        if (!this.removed) {
            this.setSpriteFromAge(this.sprites);
            // Flattens and spreads a little once it lands.
            if (this.onGround) {
                // Grows 3% a tick on the ground, capped at 0.3. A gob of 0.15 reaches the cap in
                // about 24 ticks.
                this.quadSize = Math.min(this.quadSize * 1.03f, 0.3f);
            }
            float lifeRatio = (float) this.age / (float) this.lifetime;
            // Fades over the last 30% of its life. For example, at lifetime 30 and age 27 the
            // alpha is 0.33.
            this.alpha = lifeRatio < 0.7f ? 1.0f : 1.0f - (lifeRatio - 0.7f) / 0.3f;
        }
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new SludgeSplashParticle(level, x, y, z, xd, yd, zd, this.sprites);
        }
    }
}
