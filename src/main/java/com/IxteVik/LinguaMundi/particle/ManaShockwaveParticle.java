/*
 * Plays a short, large additive shockwave over a fixed 8-tick life. Each tick picks the next
 * sprite frame and shifts the tint linearly from the start colour to white. Sprite and colour are
 * set before super.tick(), so they use the age from before the base tick advances it. It does not
 * move under gravity, ignores world light and returns an infinite render box.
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
import net.minecraft.world.phys.AABB;

public class ManaShockwaveParticle extends TextureSheetParticle {

    protected final SpriteSet sprites;

    // Define start and end colors (adjust RGB values as needed)
    private static final float START_R = 0.7431f, START_G = 0.7471f, START_B = 0.9255f;  // e.g., Blue
    private static final float END_R = 1.0f, END_G = 1.0f, END_B = 1.0f;     // e.g., White

    public ManaShockwaveParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet spriteSet) {
        super(level, x, y, z, xd, yd, zd);
        sprites = spriteSet;

        // Eight ticks, one for each frame index computed in tick().
        this.lifetime = 8;
        this.gravity = 0.0f;
        this.hasPhysics = false;
        this.quadSize = 5.0f; // big burst particle
        this.setColor(START_R, START_G, START_B);  // Initial color
        this.setAlpha(1.0f);
        this.setParticleSpeed(xd, yd, zd);
        this.setSpriteFromAge(spriteSet);
    }

    @Override
    public void tick() {
        int frames = 8;
        // With lifetime 8 this reduces to age, capped at 7; Math.max guards the division if
        // lifetime is set to 0.
        int frameIndex = Math.min((this.age * frames) / Math.max(1, lifetime), 7);
        this.setSprite(this.sprites.get(frameIndex, 7));

        // Linear interpolation based on age
        float t = (float) this.age / Math.max(1, lifetime - 1);  // Normalized time (0 to 1)
        float r = lerp(START_R, END_R, t);
        float g = lerp(START_G, END_G, t);
        float b = lerp(START_B, END_B, t);
        this.setColor(r, g, b);

        super.tick();  // Always call at end
    }

    private static float lerp(float start, float end, float t) {
        // Linear blend; e.g. start 0.5, end 1.0 and t 0.5 give 0.75.
        return start + (end - start) * t;
    }

    public ParticleRenderType getRenderType() {
        return AdditiveParticleSheet.INSTANCE;
    }

    @Override
    public int getLightColor(float partialTick) {
        return 0xF000F0; // full bright
    }

    public AABB getRenderBoundingBox(float partialTicks) {
        return AABB.INFINITE;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new ManaShockwaveParticle(level, x, y, z, xd, yd, zd, this.sprites);
        }
    }
}
