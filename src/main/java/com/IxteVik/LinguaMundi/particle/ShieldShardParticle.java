/*
 * Shard particle that falls under strong gravity and collides with blocks. Each tick saves the
 * previous roll, lets the base class move and age it, then turns it by a fixed per-shard amount
 * while airborne and sets alpha from its life fraction. Its sprite is picked once at random, and
 * it draws translucent at full brightness.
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
 * Shard of a broken anti-magic shield: tumbles as it falls, lands on blocks and fades out.
 */
public class ShieldShardParticle extends TextureSheetParticle {

    /**
     * Fixed roll step chosen once at spawn, so each shard turns at its own steady rate.
     */
    private final float spin;

    public ShieldShardParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet sprites) {
        super(level, x, y, z, xd, yd, zd);
        // Lifetime ranges over 25 to 44 ticks.
        this.lifetime = 25 + level.random.nextInt(20);
        // The base tick takes 0.04 × 0.6 = 0.024 off vertical speed each tick.
        this.gravity = 0.6f;
        // Block collision lets the base tick set onGround, which the spin check in tick reads.
        this.hasPhysics = true;
        this.quadSize = 0.08f + level.random.nextFloat() * 0.06f;
        this.setColor(0.7f, 0.85f, 1.0f);
        // Turns up to 0.3 radians a tick, either way.
        this.spin = (level.random.nextFloat() - 0.5f) * 0.6f;
        // A random start angle in [0, 2π).
        this.roll = level.random.nextFloat() * (float) Math.PI * 2.0f;
        // Matches the start angle so the first rendered frame does not sweep from zero.
        this.oRoll = this.roll;
        this.setParticleSpeed(xd, yd, zd);
        this.pickSprite(sprites);
    }

    @Override
    public void tick() {
        // Saved before moving so rendering can interpolate between last tick's roll and this one.
        this.oRoll = this.roll;
        super.tick();
        if (!this.removed) {
            // A shard at rest on the ground stops turning.
            if (!this.onGround) {
                this.roll += this.spin;
            }
            float lifeRatio = (float) this.age / (float) this.lifetime;
            // Opaque for the first 60% of life, then linear to zero: age 24 of 30 gives ratio 0.8
            // and alpha 0.5.
            this.alpha = lifeRatio < 0.6f ? 1.0f : 1.0f - (lifeRatio - 0.6f) / 0.4f;
        }
    }

    @Override
    public ParticleRenderType getRenderType() {
        // Translucent sheet, needed for the fade to show.
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    @Override
    public int getLightColor(float partialTicks) {
        return 0xF000F0;
    }

    /**
     * Factory the particle engine calls for each spawn; the sprite set is used only for the one
     * random pick.
     */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new ShieldShardParticle(level, x, y, z, xd, yd, zd, this.sprites);
        }
    }
}
