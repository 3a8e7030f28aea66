package com.IxteVik.LinguaMundi.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.SimpleParticleType;

import org.joml.Quaternionf;

/**
 * Scorch decal left on a block face. The spawner passes the face's 3D data value in xd; the quad
 * lies flat on that face instead of turning to the camera, stays put and fades out at the end of
 * its life.
 */
public class BlastMarkParticle extends TextureSheetParticle {

    /**
     * The block face the decal lies on. The quad is turned to match it in render.
     */
    private final Direction face;

    public BlastMarkParticle(ClientLevel level, double x, double y, double z, Direction face, SpriteSet sprites) {
        // The base constructor gets no velocity because xd carries a face index, not a speed.
        super(level, x, y, z, 0.0, 0.0, 0.0);
        this.face = face;
        // Lifetime ranges over 100 to 159 ticks.
        this.lifetime = 100 + level.random.nextInt(60);
        this.gravity = 0.0f;
        this.hasPhysics = false;
        this.quadSize = 0.5f + level.random.nextFloat() * 0.3f;
        // Clears any motion so the mark stays exactly where it was spawned.
        this.setParticleSpeed(0.0, 0.0, 0.0);
        // A random turn about the face normal, so neighbouring marks do not line up.
        this.roll = level.random.nextFloat() * (float) Math.PI * 2.0f;
        // oRoll matches roll so the first frame does not blend in from a different angle.
        this.oRoll = this.roll;
        this.pickSprite(sprites);
    }

    @Override
    public void tick() {
        super.tick();
        if (!this.removed) {
            float lifeRatio = (float) this.age / (float) this.lifetime;
            // Fades over the last quarter of its life.
            this.alpha = lifeRatio < 0.75f ? 1.0f : 1.0f - (lifeRatio - 0.75f) / 0.25f;
        }
    }

    @Override
    public void render(VertexConsumer buffer, Camera camera, float partialTicks) {
        // The quad faces +Z before rotation; turning +Z onto the face normal lays it on the face.
        Quaternionf rotation = new Quaternionf().rotationTo(0.0f, 0.0f, 1.0f,
                this.face.getStepX(), this.face.getStepY(), this.face.getStepZ());
        // rotateZ is applied after rotationTo, so the random roll turns the quad about the face
        // normal and not about world Z.
        rotation.rotateZ(this.roll);
        this.renderRotatedQuad(buffer, camera, rotation, partialTicks);
    }

    @Override
    public ParticleRenderType getRenderType() {
        // Translucent blending is needed for the fade in tick to show.
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    public static class Factory implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Factory(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            // xd carries the face's 3D data value (0 down, 1 up, 2 north, 3 south, 4 west, 5 east).
            return new BlastMarkParticle(level, x, y, z, Direction.from3DDataValue((int) Math.round(xd)), this.sprites);
        }
    }
}
