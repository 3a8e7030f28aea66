/*
 * Ember particle that the base tick moves and ages. After each step this class recomputes the
 * frame, colour and alpha from the fraction of its life spent and shrinks its size by a fixed
 * ratio. Velocity starts at a fifth of the emitter's and no gravity or collision applies. It draws
 * translucent at full brightness.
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
 * Ember left behind a fire projectile: nearly still, it glows, cools from yellow to red and fades.
 */
public class FireTrailParticle extends TextureSheetParticle {

    /**
     * Kept so tick can advance the frame by age; the base class holds only the current sprite.
     */
    private final SpriteSet sprites;

    public FireTrailParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet sprites) {
        super(level, x, y, z, xd, yd, zd);
        this.sprites = sprites;
        // Lifetime ranges over 10 to 19 ticks.
        this.lifetime = 10 + level.random.nextInt(10);
        this.gravity = 0.0f;
        this.friction = 0.8f;
        this.hasPhysics = false;
        this.quadSize = 0.2f;
        this.setColor(1.0f, 0.9f, 0.4f);
        // A fifth of the emitter's velocity, further cut by friction 0.8 each tick, so the ember
        // stays close to where it was dropped.
        this.setParticleSpeed(xd * 0.2, yd * 0.2, zd * 0.2);
        this.setSpriteFromAge(sprites);
    }

    @Override
    public void tick() {
        // Moves and ages first; when age reaches lifetime the particle is marked removed and the
        // updates below are skipped.
        super.tick();
        if (!this.removed) {
            this.setSpriteFromAge(this.sprites);
            // At age 5 of a 10-tick life the ratio is 0.5, giving colour (1, 0.6, 0.2) and alpha
            // 0.5.
            float lifeRatio = (float) this.age / (float) this.lifetime;
            // Green falls from 0.9 to 0.3 and blue from 0.4 to 0, so yellow turns red.
            this.setColor(1.0f, 0.9f - 0.6f * lifeRatio, 0.4f * (1.0f - lifeRatio));
            this.alpha = 1.0f - lifeRatio;
            // Compounds 4% a tick: a 0.2 ember is about 0.13 after ten ticks.
            this.quadSize *= 0.96f;
        }
    }

    @Override
    public ParticleRenderType getRenderType() {
        // Translucent sheet, needed for the falling alpha to show.
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    @Override
    public int getLightColor(float partialTicks) {
        // Packed full block and sky light, so the ember glows in darkness.
        return 0xF000F0;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new FireTrailParticle(level, x, y, z, xd, yd, zd, this.sprites);
        }
    }
}
