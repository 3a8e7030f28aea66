/*
 * Draws the spark model pointed along its velocity at full brightness, in two passes over the same
 * geometry and animated texture: entityTranslucent with an opaque tint, then magicSwirl at alpha
 * 128. After the local pose is popped, the base renderer runs with the light value passed in.
 * getTextureLocation switches images every three ticks.
 */
package com.IxteVik.LinguaMundi.render;

import com.IxteVik.LinguaMundi.entity.model.SparkModel;
import com.IxteVik.LinguaMundi.entity.projectileEntity.SparkEntity;
import com.IxteVik.LinguaMundi.spellUtil.specialEffects.CustomRenderTypes;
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

public class SparkRenderer  extends EntityRenderer<SparkEntity> {

    private final SparkModel<SparkEntity> model;
    /**
     * Public and mutable, but getTextureLocation takes the index modulo 3, so only the first three
     * entries are ever used.
     */
    public static final List<ResourceLocation> FRAMES = new ArrayList<>(List.of(
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/spark_0.png"),
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/spark_1.png"),
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/spark_2.png")
    ));

    public SparkRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new SparkModel<>(context.bakeLayer(SparkModel.LAYER_LOCATION));
        // Small ground shadow of 0.1 blocks radius.
        this.shadowRadius = 0.1F;
    }

    @Override
    public void render(SparkEntity entity, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();

        // Hız vektöründen yönü al
        Vec3 motion = entity.getDeltaMovement();
        // Yaw from atan2(x, z) and climb angle from atan2(y, horizontal speed), both in degrees; a
        // spark at rest gets 0 for both.
        float yRot = (float) (Mth.atan2(motion.x, motion.z) * (180F / Math.PI));
        float xRot = (float) (Mth.atan2(motion.y, motion.horizontalDistance()) * (180F / Math.PI));


// Apply rotations
        poseStack.mulPose(Axis.YP.rotationDegrees(yRot));
        poseStack.mulPose(Axis.XP.rotationDegrees(-xRot)); // -xRot!

        // Applied after the rotations, so the 1.4 shift runs along the model's rotated y axis.
        poseStack.translate(0.0, -1.4, 0.0);

        // Full block and sky light is used for both passes instead of the packedLight argument.
        int light = LightTexture.pack(15, 15);
        VertexConsumer vertexconsumer = buffer.getBuffer(RenderType.entityTranslucent(this.getTextureLocation(entity)));
       model.renderToBuffer(poseStack, vertexconsumer, light, OverlayTexture.NO_OVERLAY, FastColor.ARGB32.color(255, 255, 255, 255));

        // getTextureLocation is called again but returns the same frame, as tickCount does not
        // change within one render call.
        VertexConsumer emissivePass = buffer.getBuffer(CustomRenderTypes.magicSwirl(this.getTextureLocation(entity), 0.f, 64.f));
       model.renderToBuffer(poseStack, emissivePass, light, OverlayTexture.NO_OVERLAY,
                FastColor.ARGB32.color(128, 255, 255, 255));


        poseStack.popPose();
        super.render(entity, yaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(SparkEntity entity) {
        // tickCount 8 gives 8/3 = 2, frame 2; tickCount 9 gives 3 % 3 = 0, wrapping back to the
        // first.
        int frame = (entity.tickCount / 3) % 3;
        return FRAMES.get(frame);

    }
}
