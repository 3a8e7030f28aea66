package com.IxteVik.LinguaMundi.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.phys.AABB;

/**
 * Long-lived smoke cloud that rises slowly, grows 1% per tick and fades over the last 30% of its
 * life.
 */
public class SmokescreenParticle extends TextureSheetParticle {

    protected final SpriteSet sprites;
    // The smokescreen particle constructor

    public SmokescreenParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet sprites) {
        super(level, x, y, z, xd, yd, zd);
        this.sprites = sprites;
        // Lifetime ranges over 200 to 239 ticks.
        this.lifetime = 200 + level.random.nextInt(40);  // Long lifetime for smokescreen
        this.gravity = -0.02f;  // Slight upward drift for smokescreen
        this.hasPhysics = false;
        this.quadSize = 0.8f;  // Slightly bigger particles for smokescreen effect
        this.setAlpha(1.0f);
        this.setParticleSpeed(xd, yd, zd);
        this.setSpriteFromAge(sprites);
    }

    @Override
    public void tick() {
        // Drag runs before super.tick so movement this tick uses the reduced speed.
        this.applyDrag();  // Apply drag to make it slow down gradually
        super.tick();

        if (this.age >= this.lifetime) {
            this.remove();  // Remove particle after its lifetime
        } else {
            this.advanceSprite();  // Animate to the next frame if needed
            float lifeRatio = (float) this.age / (float) this.lifetime;
            if (lifeRatio < 0.7f) {
                this.alpha = 1.0f;  // Fully opaque early on
            } else {
                // At 85% of life alpha is 1 - (0.15 / 0.3) = 0.5.
                this.alpha = 1.0f - ((lifeRatio - 0.7f) / 0.3f);  // Gradual fade out later
            }
            // Growth compounds each tick: after 200 ticks the size is about 7.3 times the start,
            // near 5.9 units.
            this.quadSize *= 1.01f;  // Slight expansion over time
        }
    }

    private void applyDrag() {
        double drag = 0.85;  // Adjust drag as needed
        this.xd *= drag;
        this.yd *= drag;
        this.zd *= drag;
    }

    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    @Override
    public int getLightColor(float partialTick) {
        // Uses the ambient light unchanged, unlike the other smoke particles, which start bright.
        return super.getLightColor(partialTick);
    }

    // Plays through the 3 frames of the smoke cloud
    public void advanceSprite() {
        int totalFrames = 3;
        int ticksPerFrame = 5;
        // After age 15 the index stays at 3, equal to the frame count passed to get, and is not
        // lowered to 2.
        int frame = Math.min(this.age / ticksPerFrame, totalFrames);
        this.setSprite(this.sprites.get(frame, totalFrames));
    }

    /* infinite bounds deactivate frustum culling so that the particle is not cut off from the player's view
    when the player looks in another direction, at the cost of more rendering overhead.
     */
    public AABB getRenderBoundingBox(float partialTicks) {
        return AABB.INFINITE;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new SmokescreenParticle(level, x, y, z, xd, yd, zd, this.sprites);
        }
    }
}
