// Stand-in for net.minecraft.client.particle.SingleQuadParticle (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import org.joml.Quaternionf;

/** A particle drawn as one camera-facing square of side {@code quadSize} (not drawn in the stand-in). */
public abstract class SingleQuadParticle extends Particle {
    protected float quadSize;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
        this.quadSize = 0.1F + 0.1F * random.nextFloat();
    }

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
        this.quadSize = 0.1F + 0.1F * random.nextFloat();
    }

    @Override
    public void render(VertexConsumer buffer, Camera camera, float partialTicks) {
    }

    /** Draws the quad turned by {@code quaternion} at the particle's place (nothing is drawn in the stand-in). */
    protected void renderRotatedQuad(VertexConsumer buffer, Camera camera, Quaternionf quaternion, float partialTicks) {
    }

    @Override
    public Particle scale(float scale) {
        quadSize *= scale;
        return super.scale(scale);
    }
}
