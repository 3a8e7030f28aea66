/*
 * Draws the ice lance projectile by pointing its model along the current velocity each frame, then
 * rendering it once with an opaque cutout texture, lit from the world at the entity's block. The
 * heading comes straight from getDeltaMovement with no blending against the previous tick, so the
 * model turns at once whenever the velocity changes.
 */
package com.IxteVik.LinguaMundi.render;

import com.IxteVik.LinguaMundi.entity.model.IceLanceModel;
import com.IxteVik.LinguaMundi.entity.projectileEntity.IceLanceEntity;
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

public class IceLanceRenderer extends EntityRenderer<IceLanceEntity> {
  private final IceLanceModel<IceLanceEntity> model;

  public IceLanceRenderer(EntityRendererProvider.Context context) {
    super(context);
    this.model = new IceLanceModel<>(context.bakeLayer(IceLanceModel.LAYER_LOCATION));
  }

  @Override
  public void render(IceLanceEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
      MultiBufferSource buffer, int packedLight) {
    poseStack.pushPose();
    net.minecraft.world.phys.Vec3 deltaMovement = entity.getDeltaMovement();
    // Yaw is atan2 of x over z in degrees, so a velocity of (1, 0, 1) gives 45 and pure +z gives
    // 0; pitch is the climb angle above the horizontal, so (0, 1, 1) gives 45.
    float yaw = (float) (Mth.atan2(deltaMovement.x, deltaMovement.z) * (180.0 / Math.PI));
    float pitch = (float) (Mth.atan2(deltaMovement.y, deltaMovement.horizontalDistance()) * (180.0 / Math.PI));
    poseStack.mulPose(Axis.YP.rotationDegrees(yaw));
    // Yaw is applied before pitch, so the pitch turns about the already-yawed X axis.
    poseStack.mulPose(Axis.XP.rotationDegrees(-pitch));

    // The shift runs after both rotations, so it moves along the lance's rotated axes and not
    // straight down in the world.
    poseStack.translate(0.0D, -1.25D, 0.0D);

    VertexConsumer consumer = buffer.getBuffer(RenderType.entityCutoutNoCull(getTextureLocation(entity)));
    // Light is read fresh from the block and sky levels at the entity's block position; the
    // packedLight argument is passed only to super.render.
    int light = net.minecraft.client.renderer.LightTexture.pack(
        entity.level().getBrightness(net.minecraft.world.level.LightLayer.BLOCK, entity.blockPosition()),
        entity.level().getBrightness(net.minecraft.world.level.LightLayer.SKY, entity.blockPosition()));

    model.renderToBuffer(poseStack, consumer, light, OverlayTexture.NO_OVERLAY, FastColor.ARGB32.color(255, 255, 255,
        255));
    poseStack.popPose();
    super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
  }

  @Override
  public ResourceLocation getTextureLocation(IceLanceEntity entity) {
    return ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/ice_lance.png");
  }
}
