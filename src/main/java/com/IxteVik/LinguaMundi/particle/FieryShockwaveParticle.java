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

/**
 * Brief additive fire burst at a fireball's impact: runs once through its frames while its colour
 * cools from bright orange to a deep red.
 */
public class FieryShockwaveParticle extends TextureSheetParticle {

    protected final SpriteSet sprites;

    private static final float START_R = 1.0f, START_G = 0.75f, START_B = 0.3f;
    private static final float END_R = 0.8f, END_G = 0.2f, END_B = 0.05f;
    /**
     * A lifetime equal to FRAMES shows one frame per tick.
     */
    private static final int FRAMES = 8;

    public FieryShockwaveParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet spriteSet) {
        super(level, x, y, z, xd, yd, zd);
        this.sprites = spriteSet;
        this.lifetime = 8;
        this.gravity = 0.0f;
        this.hasPhysics = false;
        this.quadSize = 3.0f;
        this.setColor(START_R, START_G, START_B);
        this.setAlpha(1.0f);
        this.setParticleSpeed(xd, yd, zd);
        // Shows the first frame right away, before the first tick picks one.
        this.setSpriteFromAge(spriteSet);
    }

    @Override
    public void tick() {
        // Spreads the frames evenly over the lifetime, whatever a subclass sets it to.
        int frame = Math.min((this.age * FRAMES) / Math.max(1, this.lifetime), FRAMES - 1);
        // frame runs 0 to 7 against a maximum of 7, so the whole sprite set is covered. With
        // lifetime 12, age 6 gives frame 4.
        this.setSprite(this.sprites.get(frame, FRAMES - 1));

        // t reaches 1 on the last tick, for example age 7 of lifetime 8. Math.max keeps a lifetime
        // of 1 from dividing by zero.
        float t = (float) this.age / Math.max(1, this.lifetime - 1);
        this.setColor(lerp(START_R, END_R, t), lerp(START_G, END_G, t), lerp(START_B, END_B, t));
        // Fades over the second half of its life.
        this.alpha = t < 0.5f ? 1.0f : Math.max(0.0f, 1.0f - (t - 0.5f) / 0.5f);

        // super.tick runs last, so this tick's frame and colour come from the age before it goes
        // up.
        super.tick();
    }

    private static float lerp(float start, float end, float t) {
        // t is capped at 1, so the colour never runs past its end value.
        return start + (end - start) * Math.min(t, 1.0f);
    }

    public ParticleRenderType getRenderType() {
        return AdditiveParticleSheet.INSTANCE;
    }

    @Override
    public int getLightColor(float partialTick) {
        return 0xF000F0; // full bright
    }

    /**
     * Infinite bounds keep the wide burst from being culled when its centre is off screen.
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
            return new FieryShockwaveParticle(level, x, y, z, xd, yd, zd, this.sprites);
        }
    }
}
