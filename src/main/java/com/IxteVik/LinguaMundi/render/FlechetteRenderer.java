package com.IxteVik.LinguaMundi.render;

import com.IxteVik.LinguaMundi.entity.model.FlechetteModel;
import com.IxteVik.LinguaMundi.entity.projectileEntity.FlechetteEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Renders a flechette twice per frame, a darkened cutout pass and a fullbright translucent pass
 * over it, with the model nudged toward its ballistic path at low speed.
 */
public class FlechetteRenderer extends EntityRenderer<FlechetteEntity> {
  private final FlechetteModel<FlechetteEntity> model;

  public FlechetteRenderer(EntityRendererProvider.Context context) {
    super(context);
    this.model = new FlechetteModel<>(context.bakeLayer(FlechetteModel.LAYER_LOCATION));
    // No shadow is drawn under the projectile.
    this.shadowRadius = 0.0f;
    this.shadowStrength = 0.0f;
  }

  @Override
  public void render(FlechetteEntity entity, float entityYaw, float partialTicks,
      PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
    // Every translate, rotate and scale below is undone by the matching popPose, so nothing leaks
    // into later entities.
    poseStack.pushPose();

    // Trajectory blend: pull the rendered position toward the ballistic path from the previous state.
    if (!entity.isInGround()) {
      net.minecraft.world.phys.Vec3 prevPos = entity.getClientPrevPos();
      net.minecraft.world.phys.Vec3 prevVel = entity.getClientPrevVel();
      net.minecraft.world.phys.Vec3 prevAcc = entity.getClientPrevAcc();

      // The previous-state vectors can be null, and the blend is skipped until all three are
      // present.
      if (prevPos != null && prevVel != null && prevAcc != null) {
        // blend weight from the previous speed: full below speedLow, none above speedHigh
        double speed = prevVel.length();
        double speedLow = 3.0; // fully ballistic offset below this
        double speedHigh = 7.0; // no ballistic offset above this
        double k;
        // Linear ramp, for example speed 5.0 gives k = 1 - (5 - 3) / (7 - 3) = 0.5.
        if (speed <= speedLow) k = 1.0;
        else if (speed >= speedHigh) k = 0.0;
        else k = 1.0 - (speed - speedLow) / (speedHigh - speedLow);

        if (k > 0.0) {
          // Ballistic extrapolation from the previous position, velocity and acceleration.
          double t = partialTicks;
          // Position at time t is p + v*t + a*t*t/2, so at t = 0.5 with v = 2 and a = -0.08 on one
          // axis the shift is 1.0 - 0.01 = 0.99 blocks.
          net.minecraft.world.phys.Vec3 physicsPos =
              prevPos.add(prevVel.scale(t)).add(prevAcc.scale(0.5 * t * t));

          // Visual position: standard linear entity interpolation.
          double visX = net.minecraft.util.Mth.lerp(partialTicks, entity.xo, entity.getX());
          double visY = net.minecraft.util.Mth.lerp(partialTicks, entity.yo, entity.getY());
          double visZ = net.minecraft.util.Mth.lerp(partialTicks, entity.zo, entity.getZ());
          net.minecraft.world.phys.Vec3 visualPos = new net.minecraft.world.phys.Vec3(visX, visY,
              visZ);

          // Shift the whole model by the gap between the ballistic and the interpolated position.
          net.minecraft.world.phys.Vec3 offset = physicsPos.subtract(visualPos);
          // Cap the gap.
          double maxGap = 0.40; // blocks
          double len = offset.length();
          // Scaling keeps the direction of the gap, for example a 0.8 block gap becomes 0.4 along
          // the same line.
          if (len > maxGap) offset = offset.scale(maxGap / len);

          // The cap is applied before k, so the final shift never exceeds 0.4 * k blocks.
          offset = offset.scale(k); // taper to zero at mid speeds
          poseStack.translate(offset.x, offset.y, offset.z);
        }
      }
    }

    // Interpolate rotation
    float yaw = Mth.lerp(partialTicks, entity.yRotO, entity.getYRot());
    float pitch = Mth.lerp(partialTicks, entity.xRotO, entity.getXRot());

    // Fast, simple velocity→rotation: compute yaw/pitch directly from the current velocity vector
    net.minecraft.world.phys.Vec3 v = entity.getDeltaMovement();
    // Below about 0.001 blocks per tick the direction is unreliable, so the interpolated entity
    // rotation is kept instead.
    if (v.lengthSqr() > 1e-6) {
      // Calculate the rotation needed to point the model along the delta movement.
      float targetYaw = (float) (Mth.atan2(v.x, v.z) * (180.0 / Math.PI));
      float targetPitch =
          (float) (Mth.atan2(v.y, v.horizontalDistance()) * (180.0 / Math.PI));

      // Snap tightly to the facing vector to prevent the arrow from sliding sideways
      yaw = Mth.rotLerp(partialTicks, entity.yRotO, targetYaw);
      pitch = Mth.rotLerp(partialTicks, entity.xRotO, targetPitch);
    }

    // Apply rotations: yaw around Y (offset by 90 degrees), pitch around Z.
    poseStack.mulPose(Axis.YP.rotationDegrees(yaw - 90.0f));
    poseStack.mulPose(Axis.ZP.rotationDegrees(pitch));
    // The translate happens after the rotations, so it moves along the rotated model axes; the
    // scale comes after it and does not shrink this offset.
    poseStack.translate(0, -1.25f, 0);

    poseStack.scale(0.9f, 0.9f, 0.9f);

    ResourceLocation tex = getTextureLocation(entity);

    // Base render, opaque and darkened.
    VertexConsumer baseConsumer = buffer.getBuffer(RenderType.entityCutoutNoCull(tex));
    // Tint channels are in 0..1, so 0.35 becomes 89 per colour channel.
    int baseARGB = argbFromFloat(1.0f, 0.35f, 0.35f, 0.35f);
    model.renderToBuffer(poseStack, baseConsumer, packedLight, OverlayTexture.NO_OVERLAY,
        baseARGB);

    // Fill overlay — use entityTranslucentEmissive so arrow interior uses the full alpha layer
    VertexConsumer fillConsumer = buffer.getBuffer(RenderType.entityTranslucentEmissive(tex));
    int fillARGB = argbFromFloat(1.0f, 0.8f, 0.8f, 0.8f);
    // Draw fill in fullbright so it's never darkened
    int fullbrightCLV = 0xF000F0;
    model.renderToBuffer(poseStack, fillConsumer, fullbrightCLV, OverlayTexture.NO_OVERLAY,
        fillARGB);

    poseStack.popPose();
    // Called after popPose so the base renderer sees the untransformed pose.
    super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
  }

  private static int argbFromFloat(float a, float r, float g, float b) {
    // Values outside 0..1 wrap around through the mask instead of clamping, so 1.1 gives 280 &
    // 0xFF = 24.
    int ai = (int) (a * 255.0f) & 0xFF;
    int ri = (int) (r * 255.0f) & 0xFF;
    int gi = (int) (g * 255.0f) & 0xFF;
    int bi = (int) (b * 255.0f) & 0xFF;
    return (ai << 24) | (ri << 16) | (gi << 8) | bi;
  }

  @Override
  public ResourceLocation getTextureLocation(FlechetteEntity entity) {
    return ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/flechette.png");
  }
}
