/*
 * Draws the sludgeball model pointed along its current velocity, with a texture that cycles
 * through four frames. render turns the pose toward the motion direction, lights the model from
 * the block and sky light at the entity's block, draws it, and then lets the base renderer run in
 * the unrotated pose. getTextureLocation supplies the current frame.
 */
package com.IxteVik.LinguaMundi.render;

import com.IxteVik.LinguaMundi.entity.model.SludgeballModel;
import com.IxteVik.LinguaMundi.entity.projectileEntity.SludgeballEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FastColor;
import net.minecraft.util.Mth;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.Vec3;

public class SludgeballRenderer  extends EntityRenderer<SludgeballEntity> {
    private final SludgeballModel<SludgeballEntity> model;
    private static final List<ResourceLocation> FRAMES = new ArrayList<>(List.of(
       ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/sludgeball_0.png"),
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/sludgeball_1.png"),
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/sludgeball_2.png"),
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/sludgeball_3.png")
    ));

    public SludgeballRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new SludgeballModel<>(context.bakeLayer(SludgeballModel.LAYER_LOCATION));
    }



    @Override
    public void render(SludgeballEntity entity, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int light) {
        poseStack.pushPose();


        Vec3 motion = entity.getDeltaMovement();

        // Yaw is atan2(x, z) in degrees and the climb angle is atan2(y, horizontal speed); a ball
        // at rest gives atan2(0, 0) = 0, so it is not turned.
        float yRot = (float) (Mth.atan2(motion.x, motion.z) * (180F / Math.PI));
        float xRot = (float) (Mth.atan2(motion.y,  motion.horizontalDistance()) * (180F / Math.PI));

// Apply rotations
        poseStack.mulPose(Axis.YP.rotationDegrees(yRot));
        poseStack.mulPose(Axis.XP.rotationDegrees(-xRot)); // -xRot!

        // Applied after the rotations, so the offset follows the model's turned axes.
        poseStack.translate(0F, 0.2F, 0.1F);

        ResourceLocation texture = this.getTextureLocation(entity);
        VertexConsumer vertexConsumer = buffer.getBuffer(RenderType.entityCutoutNoCull(texture));
        // Light is read from the world at the entity's block position, while the light argument is
        // only passed on to super.render.
        int packedLight = LightTexture.pack(
                entity.level().getBrightness(LightLayer.BLOCK, entity.blockPosition()),
                entity.level().getBrightness(LightLayer.SKY, entity.blockPosition())
        );
        model.renderToBuffer(poseStack, vertexConsumer, packedLight, OverlayTexture.NO_OVERLAY,
                FastColor.ARGB32.color(255, 255, 255, 255));

        poseStack.popPose();
        // Runs after popPose, so the base renderer does not inherit the rotation and offset.
        super.render(entity, yaw, partialTicks, poseStack, buffer, light);
    }

    @Override
    public ResourceLocation getTextureLocation(SludgeballEntity entity) {
        // A new frame every 3 ticks over 4 frames: tickCount 7 gives 7/3 = 2, frame 2; tickCount
        // 13 gives 4 % 4 = 0, back to the first.
        int frame = (entity.tickCount / 3) % 4;
        return FRAMES.get(frame);
    }
}
