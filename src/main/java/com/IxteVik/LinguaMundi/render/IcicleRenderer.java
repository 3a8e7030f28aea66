/*
 * Draws the icicle projectile by pointing its model along the current velocity with no tick
 * blending, nudging it slightly in its own frame, then rendering one opaque cutout pass lit from
 * the world at its block. The shadow settings keep the base renderer's values.
 */
package com.IxteVik.LinguaMundi.render;

import com.IxteVik.LinguaMundi.entity.model.IcicleModel;
import com.IxteVik.LinguaMundi.entity.projectileEntity.IcicleEntity;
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

public class IcicleRenderer extends EntityRenderer<IcicleEntity> {
  private final IcicleModel<IcicleEntity> model;

  public IcicleRenderer(EntityRendererProvider.Context context) {
    super(context);
    this.model = new IcicleModel<>(context.bakeLayer(IcicleModel.LAYER_LOCATION));
  }

  @Override
  public void render(IcicleEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
    poseStack.pushPose();
    net.minecraft.world.phys.Vec3 deltaMovement = entity.getDeltaMovement();
    float yaw = (float) (Mth.atan2(deltaMovement.x, deltaMovement.z) * (180.0 / Math.PI));
    float pitch = (float) (Mth.atan2(deltaMovement.y, deltaMovement.horizontalDistance()) * (180.0 / Math.PI));
    poseStack.mulPose(Axis.YP.rotationDegrees(yaw));
    // Yaw turns about Y first, then the negated pitch turns about the yawed X axis, in the same
    // order as the lance renderer.
    poseStack.mulPose(Axis.XP.rotationDegrees(-pitch));
    
    // This small lift and back shift happens after rotation, so it follows the icicle's heading:
    // the 0.2 blocks run along its local negative Z, not a fixed world direction.
    poseStack.translate(0.0D, 0.26D, -0.2D);
    
    VertexConsumer consumer = buffer.getBuffer(RenderType.entityCutoutNoCull(getTextureLocation(entity)));
    // Block and sky light are read at the entity's block position, and the packedLight argument
    // goes only to super.render.
    int light = net.minecraft.client.renderer.LightTexture.pack(
        entity.level().getBrightness(net.minecraft.world.level.LightLayer.BLOCK, entity.blockPosition()),
        entity.level().getBrightness(net.minecraft.world.level.LightLayer.SKY, entity.blockPosition()));
    
    model.renderToBuffer(poseStack, consumer, light, OverlayTexture.NO_OVERLAY, FastColor.ARGB32.color(255, 255, 255, 255));
    
    poseStack.popPose();
    super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
  }

  @Override
  public ResourceLocation getTextureLocation(IcicleEntity entity) {
    return ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/icicle.png");
  }
}
