/*
 * Draws the water-ball projectile from one baked model as two parts, a core and a shell, both
 * written into the same translucent buffer with the same texture. Animation time is the tick count
 * plus the partial tick, so motion stays smooth between ticks. The core pulses gently in scale.
 * The shell tumbles on all three axes at speeds taken from the entity id, so each ball spins its
 * own way but the same way on every frame. Nested push/pop pairs keep the core's scale out of the
 * shell's rotation.
 */
package com.IxteVik.LinguaMundi.render;

import com.IxteVik.LinguaMundi.entity.model.WaterBallModel;
import com.IxteVik.LinguaMundi.entity.projectileEntity.WaterBallEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FastColor;
import net.minecraft.util.Mth;

public class WaterBallRenderer extends EntityRenderer<WaterBallEntity> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/water_ball.png");
    /**
     * Baked once in the constructor; the core and shell parts are read from it on every frame.
     */
    private final WaterBallModel<WaterBallEntity> model;

    public WaterBallRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new WaterBallModel<>(ctx.bakeLayer(WaterBallModel.LAYER_LOCATION));
    }

    @Override
    public void render(WaterBallEntity entity, float entityYaw, float partialTicks,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();

        // Center of the sphere a bit above the origin
        poseStack.translate(0.0, 0.2, 0.0);

        // Age for animation (shell spins over time)
        float time = entity.tickCount + partialTicks;

        // Translucent buffer shared by core and shell
        VertexConsumer vc = buffer.getBuffer(RenderType.entityTranslucent(TEXTURE));

        // Core cube
        poseStack.pushPose();
        // Idle breathing: slight scale pulse
        float pulse = 1.0f + 0.03f * Mth.sin(time * 0.15f);
        // Pulse stays within 0.97 to 1.03, and one full breath takes 2π/0.15, about 42 ticks.
        poseStack.scale(pulse, pulse, pulse);
        model.getCore().render(
                poseStack, vc, packedLight,
                OverlayTexture.NO_OVERLAY,
                FastColor.ARGB32.color(255, 255, 255, 255)
        );
        // Popping here drops the pulse scale before the shell is drawn.
        poseStack.popPose();

        // Thin shell: deterministic per-entity rotation around all three axes
        poseStack.pushPose();
        // Random per-entity angular speeds (deg/tick)
        int id = entity.getId();
        // Mth.frac yields [0,1), so each speed falls in [0.5, 2.0) degrees per tick; e.g. id 10
        // gives frac(3.7) = 0.7, so speedX = 1.55.
        float speedX = 0.5f + 1.5f * Mth.frac(id * 0.37f);
        float speedY = 0.5f + 1.5f * Mth.frac(id * 0.73f);
        float speedZ = 0.5f + 1.5f * Mth.frac(id * 0.19f);
        // The modulo keeps angles within a single turn as time grows; e.g. time 300 at speed 1.55
        // gives 465 % 360 = 105 degrees.
        float angleX = (time * speedX) % 360f;
        float angleY = (time * speedY) % 360f;
        float angleZ = (time * speedZ) % 360f;
        // The rotations compose in X, Y, Z order, so swapping them gives a different tumble.
        poseStack.mulPose(Axis.XP.rotationDegrees(angleX));
        poseStack.mulPose(Axis.YP.rotationDegrees(angleY));
        poseStack.mulPose(Axis.ZP.rotationDegrees(angleZ));
        model.getShell().render(
                poseStack, vc, packedLight,
                OverlayTexture.NO_OVERLAY,
                FastColor.ARGB32.color(255, 255, 255, 255)
        );
        poseStack.popPose();

        // Restores the caller's pose so the base class draws with the untranslated pose.
        poseStack.popPose();
        super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(WaterBallEntity entity) {
        return TEXTURE;
    }
}
