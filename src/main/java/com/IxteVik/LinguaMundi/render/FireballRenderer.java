/*
 * Renders the fireball projectile turned toward its direction of travel, using one translucent
 * pass with a six-frame animated texture. render derives yaw and pitch from the current motion,
 * applies them, shifts the model by a fixed offset and draws it at light level 13. It then pops
 * the pose and calls the base renderer. getTextureLocation chooses the frame from tickCount, and
 * the constructor sets a small shadow radius.
 */
package com.IxteVik.LinguaMundi.render;

import com.IxteVik.LinguaMundi.entity.model.FireballModel;
import com.IxteVik.LinguaMundi.entity.projectileEntity.FireballEntity;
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
import net.minecraft.world.phys.Vec3;

public class FireballRenderer extends EntityRenderer<FireballEntity> {
    private final FireballModel<FireballEntity> model;
    /**
     * getTextureLocation hard-codes % 6, so this list and that modulus must change together or
     * frames are skipped or indexing fails.
     */
    public static final List<ResourceLocation> FRAMES = new ArrayList<>(
            List.of(
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/fireball_0.png"),
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/fireball_1.png"),
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/fireball_2.png"),
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/fireball_3.png"),
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/fireball_4.png"),
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/fireball_5.png")
                    ));

    public FireballRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new FireballModel<>(context.bakeLayer(FireballModel.LAYER_LOCATION));
        this.shadowRadius = 0.15f;
    }

    @Override
    public void render(FireballEntity entity, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();

        // Orient the fireball toward movement
        Vec3 motion = entity.getDeltaMovement();
        // Yaw is atan2 of x against z, in degrees: motion (0, 0, -1) gives 180. A fireball at rest
        // gets 0.
        float yRot = (float) (Mth.atan2(motion.x, motion.z) * (180F / Math.PI));
        // Pitch weighs vertical speed against horizontal speed and is negated when applied.
        float xRot = (float) (Mth.atan2(motion.y, motion.horizontalDistance()) * (180F / Math.PI));

        poseStack.mulPose(Axis.YP.rotationDegrees(yRot));
        poseStack.mulPose(Axis.XP.rotationDegrees(-xRot));

        // Model offset
        poseStack.translate(0.5, -1.25, -0.5);

        // Level 13 block and sky light, fixed whatever the world light or packedLight.
        int light = LightTexture.pack(13, 13);
        // The texture is chosen on each render call, so the render type follows the animation
        // frame.
        VertexConsumer vertexconsumer = buffer.getBuffer(RenderType.entityTranslucent(getTextureLocation(entity)));
        model.renderToBuffer(poseStack, vertexconsumer, light, OverlayTexture.NO_OVERLAY, FastColor.ARGB32.color(255, 255, 255, 255));

        poseStack.popPose();
        // Runs after popPose, so the base renderer receives the stack without the rotations or
        // offset.
        super.render(entity, yaw, partialTicks, poseStack, buffer, packedLight);
    }

    /**
     * Two ticks per frame: tickCount 0–1 gives frame 0, 10–11 gives frame 5, and 12 wraps back to
     * 0.
     */
    @Override
    public ResourceLocation getTextureLocation(FireballEntity entity) {
        // Calculate which frame to use (0 to 5)
        int frame = (entity.tickCount / 2) % 6;

        // Return the corresponding texture
        return FRAMES.get(frame);
    }
}
