/*
 * Drives a tinted smoke puff that rises, slows, swells and fades out. Provider gives every
 * particle it creates the same SpriteSet and RGB tint. Each tick applies drag, runs the base
 * movement, then picks a sprite, sets alpha and grows the quad. Sprite frame, fade and lighting
 * are all derived from age over lifetime, so changing lifetime stretches them together.
 */
package com.IxteVik.LinguaMundi.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;

public class ErrorSmokeParticle extends TextureSheetParticle {
    protected final SpriteSet sprites;

    public ErrorSmokeParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet spriteSet, float r, float g, float b) {
        super(level, x, y, z, xd, yd, zd);
        this.sprites = spriteSet;
        // nextInt(20) yields 0–19, so lifetime lies in 40–59 ticks.
        this.lifetime = 40 + level.random.nextInt(20);
        // Negative gravity makes the base tick push the particle upward instead of down.
        this.gravity = -0.05f;
        this.hasPhysics = false;
        this.quadSize = 0.4f;
        this.setColor(r, g, b);
        this.setAlpha(1.0f);
        this.setParticleSpeed(xd, yd, zd);
        this.setSpriteFromAge(spriteSet);
    }

    @Override
    public void tick() {
        // Drag runs before super.tick() so the damped velocity is the one used for this tick's
        // move.
        this.applyDrag();
        super.tick();
        // The base tick has already advanced age, so once it reaches lifetime the particle is
        // removed and no sprite or fade work is done.
        if (this.age >= this.lifetime) {
            this.remove();
        } else {
            this.advanceSprite();
            float lifeRatio = (float) this.age / (float) this.lifetime;
            // Fully opaque for the first 90% of life, then a linear fade; e.g. lifetime 50 and age
            // 47 give ratio 0.94 and alpha 1 - 0.04/0.1 = 0.6.
            if (lifeRatio < 0.9f) {
                this.alpha = 1.0f;
            } else {
                this.alpha = 1.0f - ((lifeRatio - 0.9f) / 0.1f);
            }
            // Compounds 0.5% per tick, so 0.4 grows to about 0.51 after 50 ticks.
            this.quadSize *= 1.005f;
        }
    }

    private void applyDrag() {
        double drag = 0.95;
        this.xd *= drag;
        this.yd *= drag;
        this.zd *= drag;
    }

    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    @Override
    public int getLightColor(float partialTick) {
        float progress = ((float) this.age + partialTick) / (float) this.lifetime;
        progress = Math.min(progress, 1.0f);
        int ambient = super.getLightColor(partialTick);
        // Unpacks the 0–15 block light from bits 4–7 and sky light from bits 20–23 of the packed
        // value.
        int blockAmbient = (ambient >> 4) & 0xF;
        int skyAmbient = (ambient >> 20) & 0xF;
        // Starts at level 13 and blends linearly to the ambient light; e.g. block light 5 at half
        // life gives 5*0.5 + 13*0.5 = 9.
        int blockLight = (int) (blockAmbient * progress + 13 * (1.0f - progress));
        int skyLight = (int) (skyAmbient * progress + 13 * (1.0f - progress));
        return LightTexture.pack(blockLight, skyLight);
    }

    public void advanceSprite(){
        int totalFrames = 5; // Number of frames in the spritesheet
        float progress = (float) this.age / (float) this.lifetime; // Normalized lifetime (0 to 1)
        progress = Mth.clamp(progress, 0.0f, 1.0f); // No easing curve, linear progress
        // Linear choice over 5 frames; e.g. age 30 of lifetime 50 gives 0.6*5 = 3, and the clamp
        // keeps 4 as the last index.
        int frame = Mth.clamp((int) (progress * totalFrames), 0, totalFrames - 1);
        this.setSprite(this.sprites.get(frame, totalFrames));
    }

    /* infinite bounds deactivate frustum culling so that the particle is not cut off from the player's view
    when the player looks in another direction, at the cost of more rendering overhead.
     */
    public AABB getRenderBoundingBox(float partialTicks) {
        return AABB.INFINITE;
    }

    /**
     * Holds one tint, so every particle made by this provider shares it; the particle type
     * argument is not read.
     */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        private final float r;
        private final float g;
        private final float b;

        public Provider(SpriteSet sprites, float r, float g, float b) {
            this.sprites = sprites;
            this.r = r;
            this.g = g;
            this.b = b;
        }

        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new ErrorSmokeParticle(level, x, y, z, xd, yd, zd, this.sprites, this.r, this.g, this.b);
        }
    }
}
