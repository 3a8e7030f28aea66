package com.IxteVik.LinguaMundi.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;

/**
 * Mote of mana floating around a mana orb: keeps its slow drift, fades in and out and twinkles.
 */
public class ManaMoteParticle extends TextureSheetParticle {

    private final float baseAlpha;

    public ManaMoteParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet sprites) {
        super(level, x, y, z, xd, yd, zd);
        // Lifetime ranges over 40 to 79 ticks.
        this.lifetime = 40 + level.random.nextInt(40);
        this.gravity = 0.0f;
        // No friction, so the orb's tiny upward drift carries it the whole way.
        this.friction = 1.0f;
        this.hasPhysics = false;
        this.quadSize = 0.05f + level.random.nextFloat() * 0.05f;
        this.setColor(0.6f, 0.75f, 1.0f);
        // The peak opacity is picked once, between 0.6 and 1.0; fade and twinkle only scale it
        // down.
        this.baseAlpha = 0.6f + level.random.nextFloat() * 0.4f;
        // Starts invisible so the mote does not pop in before the first tick sets its fade.
        this.setAlpha(0.0f);
        this.setParticleSpeed(xd, yd, zd);
        this.pickSprite(sprites);
    }

    @Override
    public void tick() {
        super.tick();
        if (!this.removed) {
            float lifeRatio = (float) this.age / (float) this.lifetime;
            // Rises to full over the first fifth of its life and falls over the last fifth.
            float fade = Math.min(1.0f, Math.min(lifeRatio, 1.0f - lifeRatio) * 5.0f);
            // Swings between 0.6 and 1.0, repeating about every 10.5 ticks.
            float twinkle = 0.8f + 0.2f * Mth.sin(this.age * 0.6f);
            this.alpha = this.baseAlpha * fade * twinkle;
        }
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    @Override
    public int getLightColor(float partialTicks) {
        // Full bright, so the mote glows in the dark.
        return 0xF000F0;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new ManaMoteParticle(level, x, y, z, xd, yd, zd, this.sprites);
        }
    }
}
