/*
 * Animates a short-lived, strongly damped smoke puff whose sprite runs through its frames in the
 * first few ticks while its fade and lighting follow the full lifetime. Each tick applies drag,
 * runs the base movement, then either removes the expired particle or advances the sprite,
 * recomputes alpha and grows the quad. The fade start and growth rate sit in protected fields so a
 * subclass can retune them.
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
import net.minecraft.world.phys.AABB;

public class FlakBurstSmokeParticleSmall extends TextureSheetParticle {
    protected final SpriteSet sprites;
    /**
     * Fraction of lifetime spent fully opaque before the linear fade begins.
     */
    protected float fadeProtectedLife;
    /**
     * Per-tick size multiplier; 0.6 * 1.005^40 is about 0.73 at the end of a 40-tick life.
     */
    protected float growthFactor = 1.005f;

    public FlakBurstSmokeParticleSmall(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet spriteSet) {
        super(level, x, y, z, xd, yd, zd);
        this.sprites = spriteSet;
        // nextInt(15) gives 0–14, so lifetime is 30–44 ticks.
        this.lifetime = 30 + level.random.nextInt(15); // Short lifetime
        this.gravity = -0.05f;
        this.hasPhysics = false;
        this.quadSize = 0.6f;  // Starting size
        this.fadeProtectedLife = 0.8f;
        this.setAlpha(1.0f);
        this.setParticleSpeed(xd, yd, zd);
        this.setSpriteFromAge(spriteSet);
    }

    @Override
    public void tick() {
        applyDrag();
        super.tick();
        if (this.age >= this.lifetime) {
            this.remove();
        } else {
            this.advanceSprite();
            float lifeRatio = (float) this.age / (float) this.lifetime;
            if (lifeRatio < fadeProtectedLife) {
                this.alpha = 1.0f;  // Fully opaque early in life
            } else {
                // Fade out later
                this.alpha = 1.0f - ((lifeRatio - fadeProtectedLife) / (1.0f - fadeProtectedLife));
            }
            // Expand over time
            this.quadSize *= growthFactor;
        }
    }

    private void applyDrag() {
        double drag = 0.85;  // Slightly more drag for faster slowing
        this.xd *= drag;
        this.yd *= drag;
        this.zd *= drag;
    }

    public void advanceSprite() {
        int totalFrames = 5;
        float visualFrameSpeed = 0.8f;
        // Frame depends on age only, not lifetime: ages 0–5 give frames 0, 0, 1, 2, 3, 4, and from
        // age 5 on the last frame holds for the rest of life.
        int frame = (int) (this.age * visualFrameSpeed);
        if (frame >= totalFrames - 1) {
            frame = totalFrames - 1;
        }
        this.setSprite(this.sprites.get(frame, totalFrames));
    }

    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    @Override
    public int getLightColor(float partialTick) {
        // Light starts at level 13 in both channels and blends toward the unpacked ambient block
        // and sky light as age nears lifetime; partialTick smooths it between ticks.
        float progress = ((float) this.age + partialTick) / (float) this.lifetime;
        progress = Math.min(progress, 1.0f);
        int ambient = super.getLightColor(partialTick);
        int blockAmbient = (ambient >> 4) & 0xF;
        int skyAmbient = (ambient >> 20) & 0xF;
        int blockLight = (int) (blockAmbient * progress + 13 * (1.0f - progress));
        int skyLight = (int) (skyAmbient * progress + 13 * (1.0f - progress));
        return LightTexture.pack(blockLight, skyLight);
    }

    /* infinite bounds deactivate frustum culling so that the particle is not cut off from the player's view
    when the player looks in another direction, at the cost of more rendering overhead.
     */
    public AABB getRenderBoundingBox(float partialTicks) {
        return AABB.INFINITE;
    }

    /**
     * The type argument is unused; each particle shares this SpriteSet.
     */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new FlakBurstSmokeParticleSmall(level, x, y, z, xd, yd, zd, this.sprites);
        }
    }
}
