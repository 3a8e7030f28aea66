/*
 * Draws the ice shard projectile by turning its model toward the current velocity, blended from
 * the previous tick's stored angles by partialTicks, then rendering one opaque cutout pass at 0.9
 * scale, lit from its block. It rotates by yaw about Y minus 90 degrees and by pitch about Z,
 * unlike the lance and icicle renderers, which use the raw yaw and a negated pitch about X.
 */
package com.IxteVik.LinguaMundi.render;

import com.IxteVik.LinguaMundi.entity.model.IceShardModel;
import com.IxteVik.LinguaMundi.entity.projectileEntity.IceShardEntity;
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

public class IceShardRenderer extends EntityRenderer<IceShardEntity> {
  private final IceShardModel<IceShardEntity> model;

  public IceShardRenderer(EntityRendererProvider.Context context) {
    super(context);
    this.model = new IceShardModel<>(context.bakeLayer(IceShardModel.LAYER_LOCATION));
    // No shadow is drawn under the shard.
    this.shadowRadius = 0.0f;
    this.shadowStrength = 0.0f;
  }

  @Override
  public void render(IceShardEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
    poseStack.pushPose();

    // Interpolate rotation
    float yaw = Mth.lerp(partialTicks, entity.yRotO, entity.getYRot());
    float pitch = Mth.lerp(partialTicks, entity.xRotO, entity.getXRot());

    // Fast, simple velocity→rotation: compute yaw/pitch directly from the current velocity vector
    net.minecraft.world.phys.Vec3 v = entity.getDeltaMovement();
    // The squared-length test lets the velocity heading replace the interpolated angles only above
    // 0.001 blocks per tick. At slower speeds the stored yaw and pitch lerp is kept, which also
    // keeps atan2 off a zero vector.
    if (v.lengthSqr() > 1e-6) {
      // Calculate the rotation needed to point the model along the delta movement.
      float targetYaw = (float) (Mth.atan2(v.x, v.z) * (180.0 / Math.PI));
      float targetPitch = (float) (Mth.atan2(v.y, v.horizontalDistance()) * (180.0 / Math.PI));

      // Snap tightly to the facing vector to prevent the shard from sliding sideways
      yaw = Mth.rotLerp(partialTicks, entity.yRotO, targetYaw);
      pitch = Mth.rotLerp(partialTicks, entity.xRotO, targetPitch);
    }

    // Apply rotations
    poseStack.mulPose(Axis.YP.rotationDegrees(yaw - 90.0f));
    poseStack.mulPose(Axis.ZP.rotationDegrees(pitch));
    // The downward shift is applied in the rotated frame and before the scale, so it stays 1.25
    // blocks and is not shrunk by the 0.9 factor.
    poseStack.translate(0, -1.25f, 0);

    poseStack.scale(0.9f, 0.9f, 0.9f);

    ResourceLocation tex = getTextureLocation(entity);

    VertexConsumer consumer = buffer.getBuffer(RenderType.entityCutoutNoCull(getTextureLocation(entity)));
    // Light is sampled from the block and sky levels at the shard's block position rather than
    // taken from packedLight.
    int light = net.minecraft.client.renderer.LightTexture.pack(
        entity.level().getBrightness(net.minecraft.world.level.LightLayer.BLOCK, entity.blockPosition()),
        entity.level().getBrightness(net.minecraft.world.level.LightLayer.SKY, entity.blockPosition()));

    model.renderToBuffer(poseStack, consumer, light, OverlayTexture.NO_OVERLAY, FastColor.ARGB32.color(255, 255, 255,
        255));

    poseStack.popPose();
    super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
  }

  @Override
  public ResourceLocation getTextureLocation(IceShardEntity entity) {
    return ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/ice_shard.png");
  }
}
