/*
 * Draws the firebolt entity each frame. The model is baked once in the constructor; render then
 * turns the pose to the entity's current velocity, shifts it, and draws the model with a fixed
 * light value into a translucent buffer. The push and pop around these steps keep the transforms
 * from leaking into the base renderer's call or later drawing.
 */
package com.IxteVik.LinguaMundi.render;

import com.IxteVik.LinguaMundi.entity.model.FireboltModel;
import com.IxteVik.LinguaMundi.entity.projectileEntity.FireboltEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FastColor;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Draws the firebolt (the FIRE_RAY entity) facing its velocity, in a single translucent pass.
 */
public class FireboltRenderer extends EntityRenderer<FireboltEntity> {
    /**
     * One texture shared by every firebolt and returned for any entity.
     */
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/firebolt.png");
    /**
     * Built once from the baked layer and reused for every firebolt drawn.
     */
    private final FireboltModel<FireboltEntity> model;

    public FireboltRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new FireboltModel<>(context.bakeLayer(FireboltModel.LAYER_LOCATION));
        // A small shadow under the bolt.
        this.shadowRadius = 0.1f;
    }

    @Override
    public void render(FireboltEntity entity, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Every transform until the matching pop applies only to this bolt.
        poseStack.pushPose();

        // Yaw from horizontal velocity, pitch from vertical against horizontal speed, in degrees.
        Vec3 motion = entity.getDeltaMovement();
        // atan2(x, z) gives the heading about the vertical axis: motion (1, 0, 0) yields 90
        // degrees; zero motion yields 0 for both angles, so a still bolt keeps its default facing.
        float yRot = (float) (Mth.atan2(motion.x, motion.z) * (180F / Math.PI));
        // Climb angle against horizontal speed: motion (1, 1, 0) yields 45 degrees.
        float xRot = (float) (Mth.atan2(motion.y, motion.horizontalDistance()) * (180F / Math.PI));
        // Yaw goes first, so the pitch below turns about the already-yawed X axis; swapping the
        // two would tilt headings that are not along Z.
        poseStack.mulPose(Axis.YP.rotationDegrees(yRot));
        poseStack.mulPose(Axis.XP.rotationDegrees(-xRot));

        // Undo the model's built-in lift, in the rotated frame.
        poseStack.translate(0.0, -1.25, 0.0);

        // Fixed light level 13, as the fireball; the bolt glows regardless of world light.
        int light = LightTexture.pack(13, 13);
        // Translucent entity type so the texture's alpha shows; opaque white tint below leaves the
        // texture's colours unchanged.
        VertexConsumer vertexconsumer = buffer.getBuffer(RenderType.entityTranslucent(getTextureLocation(entity)));
        model.renderToBuffer(poseStack, vertexconsumer, light, OverlayTexture.NO_OVERLAY, FastColor.ARGB32.color(255, 255, 255, 255));

        // Popped before the base call, so any drawing it does, such as a name tag, uses the
        // unrotated pose.
        poseStack.popPose();
        // The bolt ignores packedLight; only the base call receives it.
        super.render(entity, yaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(FireboltEntity entity) {
        // The same texture for every entity.
        return TEXTURE;
    }
}
