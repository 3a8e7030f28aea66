package com.IxteVik.LinguaMundi.render;

import com.IxteVik.LinguaMundi.entity.model.WaterNeedleModel;
import com.IxteVik.LinguaMundi.entity.projectileEntity.WaterNeedleEntity;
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
import net.minecraft.world.phys.Vec3;

public class WaterNeedleRenderer extends EntityRenderer<WaterNeedleEntity> {

  private final WaterNeedleModel<WaterNeedleEntity> model;

  public WaterNeedleRenderer(EntityRendererProvider.Context context) {
    super(context);
    this.model = new WaterNeedleModel<>(context.bakeLayer(WaterNeedleModel.LAYER_LOCATION));
    this.shadowRadius = 0f; // No shadow for the needle
    this.shadowStrength = 0f;
  }

  @Override
  public void render(WaterNeedleEntity entity, float yaw, float partialTicks, PoseStack poseStack,
      MultiBufferSource buffer, int light) {
    poseStack.pushPose();

    // Determine rotation with low-pass filtering; avoid nose-down at very high speed
    Vec3 vNow = entity.getDeltaMovement();
    float yRot, xRot;
    boolean inGround = entity.isInGround();
    // If stuck, skip offsets and use stable rotation to prevent jitter
    if (!inGround) {
      // Apply subtle offsets from the true ballistic path to the smoothed position
      Vec3 hPrevPos = entity.getClientPrevPos();
      Vec3 hPrevVel = entity.getClientPrevVel();
      Vec3 hPrevAcc = entity.getClientPrevAcc();
      // Any of the three may be null, for example before a previous state exists. In that case no
      // offset is applied and only the rotation is drawn.
      if (hPrevPos != null && hPrevVel != null && hPrevAcc != null) {
        // Compute ballistic position from the previous physics state
        double dt = partialTicks;
        // This is the constant-acceleration path p + v·dt + a·dt²/2, with dt in ticks from 0 to 1.
        // At dt = 0 it equals the previous position.
        Vec3 ballPos = hPrevPos.add(hPrevVel.scale(dt)).add(hPrevAcc.scale(0.5 * dt * dt));
        // Linear between prev and current physics positions
        double linearX = Mth.lerp(partialTicks, entity.xo, entity.getX());
        double linearY = Mth.lerp(partialTicks, entity.yo, entity.getY());
        double linearZ = Mth.lerp(partialTicks, entity.zo, entity.getZ());
        Vec3 linearPos = new Vec3(linearX, linearY, linearZ);
        // Offset = ballistic - linear; this keeps model close to ballistic path while smoothed
        // pose
        Vec3 offset = ballPos.subtract(linearPos);
        // Clamp overly large offsets to avoid jumps
        double maxOffset = 0.4; // blocks
        double len = offset.length();
        // This rescales the offset to length 0.4 while keeping its direction. For example, an
        // offset of length 0.8 is halved.
        if (len > maxOffset) {
          offset = offset.scale(maxOffset / len);
        }
        // Fade-out when speed is high: full offset up to speed 4, none from speed 5
        {
          double speedNow = hPrevVel.length();
          double k = 1.0;
          if (speedNow <= 4.0) {
            k = 1.0;
          } else if (speedNow >= 5.0) {
            k = 0.0;
          } else {
            // This is a linear ramp, so speed 4.5 gives k = 0.5 and the model uses half the
            // offset.
            k = 1.0 - (speedNow - 4.0); // smooth from 1 to 0 between 4 and 5
          }
          // At k = 0 no translate is issued, so at high speed the model sits on the linear
          // interpolated position.
          if (k > 0.0) {
            offset = offset.scale(k);
            poseStack.translate(offset.x, offset.y, offset.z);
          }
        }
      }
    }
    // The threshold is a speed of 0.001. Below it, atan2 on a near-zero vector would give an
    // unstable heading, so the entity's own rotations are used instead.
    if (vNow.lengthSqr() > 1.0e-6) {
      // Target orientation from current velocity
      float targetYaw = (float) (Mth.atan2(vNow.x, vNow.z) * (180f / Math.PI));
      float targetPitch =
          (float) (Mth.atan2(vNow.y, vNow.horizontalDistance()) * (180f / Math.PI));
      // Interpolate from the previous rotation towards the target with a speed-dependent factor
      float prevYaw = entity.yRotO;
      float prevPitch = entity.xRotO;
      double speed = vNow.length();
      // Aim blend grows with speed: lower speed => lower alpha (heavier smoothing),
      // higher speed => higher alpha (faster catch-up)
      // Map speed 2.0 -> 0.25, 7.0 -> 0.9 (clamped)
      double alphaD =
          (speed <= 2.0) ? 0.25 : (speed >= 7.0) ? 0.9 : (0.25 + (speed - 2.0) * (0.65 / 5.0));
      float alpha = (float) alphaD;
      yRot = Mth.rotLerp(alpha, prevYaw, targetYaw);
      xRot = Mth.rotLerp(alpha, prevPitch, targetPitch);
    } else {
      // Fallback when no movement
      yRot = Mth.lerp(partialTicks, entity.yRotO, entity.getYRot());
      xRot = Mth.lerp(partialTicks, entity.xRotO, entity.getXRot());
    }

    // The model's long axis is offset 90 degrees from the yaw convention. Pitch is then applied
    // about Z, so yaw must be applied first.
    poseStack.mulPose(Axis.YP.rotationDegrees(yRot - 90.0F));
    poseStack.mulPose(Axis.ZP.rotationDegrees(xRot));

    // Move model so the tip aligns with the projectile hitbox.
    poseStack.translate(0.0F, -1.25F, 0.0F);

    // Slightly shrink the needle
    poseStack.scale(0.9F, 0.9F, 0.9F);

    // Render positioned and oriented model
    ResourceLocation tex = getTextureLocation(entity);
    // Base pass: culling disabled, prevents backface culling in case plane normals end up
    // reversed; stays subdued via low tint
    VertexConsumer vcBase = buffer.getBuffer(RenderType.entityCutoutNoCull(tex));
    // Subdued base brightness (35%)
    int baseColor = argbFromFloat(1.0f, 0.35f, 0.35f, 0.35f);
    // The base pass is drawn first with cutout, and the translucent emissive fill is layered over
    // the same geometry.
    model.renderToBuffer(poseStack, vcBase, light, OverlayTexture.NO_OVERLAY, baseColor);
    // Fill pass: translucent emissive glow at full brightness with a moderate tint
    VertexConsumer vcFill = buffer.getBuffer(RenderType.entityTranslucentEmissive(tex));
    // This is the maximum packed light, block and sky level 15, so the fill pass ignores world
    // lighting.
    int fullbright = 0xF000F0;
    int fillColor = argbFromFloat(1.0f, 0.8f, 0.8f, 0.8f);
    model.renderToBuffer(poseStack, vcFill, fullbright, OverlayTexture.NO_OVERLAY, fillColor);

    poseStack.popPose();
    super.render(entity, yaw, partialTicks, poseStack, buffer, light);
  }

  /**
   * Each channel is truncated, not rounded. For example, 0.35 × 255 = 89.25 becomes 89. Inputs
   * outside 0..1 wrap through the 0xFF mask.
   */
  private static int argbFromFloat(float a, float r, float g, float b) {
    return (((int) (a * 255.0f) & 0xFF) << 24)
        | (((int) (r * 255.0f) & 0xFF) << 16)
        | (((int) (g * 255.0f) & 0xFF) << 8)
        | (((int) (b * 255.0f) & 0xFF));
  }

  @Override
  public ResourceLocation getTextureLocation(WaterNeedleEntity waterNeedleEntity) {
    // Single texture
    return ResourceLocation.fromNamespaceAndPath("lingua_mundi",
        "textures/entity/water_needle.png");
  }
}
