/*
 * Animates an explosion smoke puff that rises, slows under strong drag, swells and fades. Provider
 * passes one shared SpriteSet into each new particle. Each tick applies drag, runs the base
 * movement, then, while the particle lives, picks an eased sprite frame, updates alpha and grows
 * the quad. Lighting begins bright and relaxes to the surrounding light as age approaches
 * lifetime.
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

public class ExplosionBurstSmokeParticle extends TextureSheetParticle {
    protected final SpriteSet sprites;

    public ExplosionBurstSmokeParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet spriteSet) {
        super(level, x, y, z, xd, yd, zd);
        this.sprites = spriteSet;
        // Lifetime is 60–79 ticks; frame choice, fade and light blend all scale to it.
        this.lifetime = 60 + level.random.nextInt(20);
        this.gravity = -0.05f;
        this.hasPhysics = false;
        this.quadSize = 0.6f;
        this.setAlpha(1.0f);
        this.setParticleSpeed(xd, yd, zd);
        this.setSpriteFromAge(spriteSet);
    }

    @Override
    public void tick() {
        // Applied before the base move; drag alone scales speed by 0.9^10, about 0.35, over 10
        // ticks.
        this.applyDrag();
        super.tick();
        if (this.age >= this.lifetime) {
            this.remove();
        } else {
            this.advanceSprite();
            float lifeRatio = (float) this.age / (float) this.lifetime;
            // Opaque for the first 80% of life; e.g. lifetime 70 and age 63 give ratio 0.9 and
            // alpha 1 - 0.1/0.2 = 0.5.
            if (lifeRatio < 0.8f) {
                this.alpha = 1.0f;
            } else {
                this.alpha = 1.0f - ((lifeRatio - 0.8f) / 0.2f);
            }
            this.quadSize *= 1.01f;
        }
    }

    private void applyDrag() {
        double drag = 0.9;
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
        // Block light sits in bits 4–7 and sky light in bits 20–23; both start at 13 and blend
        // toward these ambient values.
        int blockAmbient = (ambient >> 4) & 0xF;
        int skyAmbient = (ambient >> 20) & 0xF;
        int blockLight = (int) (blockAmbient * progress + 13 * (1.0f - progress));
        int skyLight = (int) (skyAmbient * progress + 13 * (1.0f - progress));
        return LightTexture.pack(blockLight, skyLight);
    }

    public void advanceSprite(){
        int totalFrames = 7;
        float progress = (float) this.age / (float) this.lifetime; // Normalized lifetime (0 to 1)
        // Ease-out makes early frames pass quickly: progress 0.2 gives 0.488, frame 3 of 7, and
        // progress 0.5 gives 0.875, frame 6.
        float easedProgress = 1.0f - (float) Math.pow(1.0f - progress, 3); // Ease-out cubic for smooth animation
        // Caps the index at 6; when called from tick, age is below lifetime, so progress stays in
        // 0–1 and no lower clamp is needed.
        int frame = Math.min((int) (easedProgress * totalFrames), totalFrames - 1);
        this.setSprite(this.sprites.get(frame, totalFrames));
    }

    /* infinite bounds deactivate frustum culling so that the particle is not cut off from the player's view
    when the player looks in another direction, at the cost of more rendering overhead.
     */
    public AABB getRenderBoundingBox(float partialTicks) {
        return AABB.INFINITE;
    }

    /**
     * The particle type argument is ignored; all state comes from the shared SpriteSet.
     */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new ExplosionBurstSmokeParticle(level, x, y, z, xd, yd, zd, this.sprites);
        }
    }
}
