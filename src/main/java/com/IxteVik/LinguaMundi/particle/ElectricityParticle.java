/*
 * Client-side spark particle, built by its nested Provider from the sprite set it was registered
 * with. The constructor fixes a short random life, no gravity and no block collision. Each tick
 * lets the base class move and age it first; only if it is still alive does it add a random
 * velocity kick, pick a new random sprite and set alpha from the parity of its age. It draws
 * through the additive sheet at a fixed full brightness.
 */
package com.IxteVik.LinguaMundi.particle;

import com.IxteVik.LinguaMundi.spellUtil.specialEffects.AdditiveParticleSheet;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Short electric spark: jitters sideways each tick, flickers between sprites and blinks out.
 */
public class ElectricityParticle extends TextureSheetParticle {

    /**
     * Kept so tick can pick a fresh random frame every tick; the base class holds only the current
     * sprite.
     */
    private final SpriteSet sprites;

    public ElectricityParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet sprites) {
        super(level, x, y, z, xd, yd, zd);
        this.sprites = sprites;
        // Lifetime ranges over 4 to 9 ticks.
        this.lifetime = 4 + level.random.nextInt(6);
        this.gravity = 0.0f;
        // The base tick multiplies velocity by this each tick, so kicks die off fast: a 0.05 kick
        // is 0.035 one tick later.
        this.friction = 0.7f;
        this.hasPhysics = false;
        this.quadSize = 0.12f + level.random.nextFloat() * 0.08f;
        this.setColor(0.75f, 0.85f, 1.0f);
        // Sets the emitter's velocity exactly, replacing the randomised speed the base constructor
        // derived from it.
        this.setParticleSpeed(xd, yd, zd);
        this.pickSprite(sprites);
    }

    @Override
    public void tick() {
        // Moves and ages the particle; once age reaches lifetime it marks it removed, which the
        // guard below checks.
        super.tick();
        if (!this.removed) {
            // A random kick of up to 0.05 on each axis makes the spark crackle instead of glide.
            this.xd += (this.random.nextFloat() - 0.5f) * 0.1f;
            this.yd += (this.random.nextFloat() - 0.5f) * 0.1f;
            this.zd += (this.random.nextFloat() - 0.5f) * 0.1f;
            this.pickSprite(this.sprites);
            // Flickers: every other tick it drops to half brightness.
            this.alpha = (this.age & 1) == 0 ? 1.0f : 0.5f;
        }
    }

    @Override
    public ParticleRenderType getRenderType() {
        return AdditiveParticleSheet.INSTANCE;
    }

    @Override
    public int getLightColor(float partialTicks) {
        // Packed full block and sky light, so the spark ignores world lighting.
        return 0xF000F0;
    }

    /**
     * Factory the particle engine calls for each spawn; the type carries no data, so only
     * position, velocity and the stored sprites reach the particle.
     */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new ElectricityParticle(level, x, y, z, xd, yd, zd, this.sprites);
        }
    }
}
