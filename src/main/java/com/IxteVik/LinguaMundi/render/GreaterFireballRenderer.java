package com.IxteVik.LinguaMundi.render;

import com.IxteVik.LinguaMundi.entity.model.GreaterFireballModel;
import com.IxteVik.LinguaMundi.entity.projectileEntity.GreaterFireballEntity;
import com.IxteVik.LinguaMundi.spellUtil.specialEffects.CustomRenderTypes;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FastColor;
import net.minecraft.util.Mth;

/**
 * Renders an animated fireball as a cutout base pass plus a fullbright swirl pass, with
 * speed-dependent rotation tracking.
 */
public class GreaterFireballRenderer extends EntityRenderer<GreaterFireballEntity> {
  private final GreaterFireballModel<GreaterFireballEntity> model;

  // Animation frames - add new file path to FRAMES list to add a new animation frame
  public static final List<ResourceLocation> FRAMES =
      new ArrayList<>(List.of(
          ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/greater_fireball_0.png"),
          ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/greater_fireball_1.png"),
          ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/greater_fireball_2.png"),
          ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/greater_fireball_3.png")
      ));

  public GreaterFireballRenderer(EntityRendererProvider.Context context) {
    super(context);
    this.model = new GreaterFireballModel<>(context.bakeLayer(GreaterFireballModel.LAYER_LOCATION));
    this.shadowRadius = 0.0f;
    this.shadowStrength = 0.0f;
  }

  @Override
  public void render(GreaterFireballEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
    poseStack.pushPose();

    // --- 1. Trajectory Blend ---
    // (Pulls the rendered position toward the ballistic path, weighted by speed (k).)
    if (!entity.isInGround()) {
      net.minecraft.world.phys.Vec3 prevPos = entity.getClientPrevPos();
      net.minecraft.world.phys.Vec3 prevVel = entity.getClientPrevVel();
      net.minecraft.world.phys.Vec3 prevAcc = entity.getClientPrevAcc();

      // The blend is skipped until all three previous-state vectors exist.
      if (prevPos != null && prevVel != null && prevAcc != null) {
        double speed = prevVel.length();
        double sLow = 4.0;
        double sHigh = 5.0;

        double k;
        if (speed <= sLow) { k = 1.0; }
        else if (speed >= sHigh) { k = 0.0; }
        else { k = 1.0 - (speed - sLow); }

        if (k > 0.0) {
          double t = partialTicks;
          net.minecraft.world.phys.Vec3 physicsPos = prevPos.add(prevVel.scale(t)).add(prevAcc.scale(0.5 * t * t));

          double visX = net.minecraft.util.Mth.lerp(partialTicks, entity.xo, entity.getX());
          double visY = net.minecraft.util.Mth.lerp(partialTicks, entity.yo, entity.getY());
          double visZ = net.minecraft.util.Mth.lerp(partialTicks, entity.zo, entity.getZ());
          net.minecraft.world.phys.Vec3 visualPos = new net.minecraft.world.phys.Vec3(visX, visY, visZ);

          net.minecraft.world.phys.Vec3 offset = physicsPos.subtract(visualPos);
          double maxGap = 0.40;
          double len = offset.length();
          // The gap is limited to 0.4 blocks before k is applied.
          if (len > maxGap) { offset = offset.scale(maxGap / len); }

          offset = offset.scale(k);
          poseStack.translate(offset.x, offset.y, offset.z);
        }
      }
    }

    // --- 2. Rotation ---
    float yaw;
    float pitch;

    net.minecraft.world.phys.Vec3 v = entity.getDeltaMovement();
    // Below about 0.001 blocks per tick the velocity direction is unreliable, so the tick
    // interpolation branch is used instead.
    if (v.lengthSqr() > 1e-6) {
      // Grab the raw forward vector
      float targetYaw = (float) (Mth.atan2(v.x, v.z) * (180.0 / Math.PI));
      float targetPitch = (float) (Mth.atan2(v.y, v.horizontalDistance()) * (180.0 / Math.PI));

      // Create a custom blending factor based on speed.
      float prevYaw = entity.yRotO;
      float prevPitch = entity.xRotO;

      // How quickly the fireball is allowed to turn to face the new direction.
      // At slow speeds it turns slowly; at high speed it follows closely.
      double speed = v.length();
      double minSpeed = 2.0;
      double fastSpeed = 7.0;
      double rawT;
      if (speed <= minSpeed) {
        // weakest turn factor at low speed
        rawT = 0.25;
      } else if (speed >= fastSpeed) {
        // when fast enough, follow more closely (keep responsive)
        rawT = 0.9;
      } else {
        // interpolate between
        rawT = 0.25 + ((speed - minSpeed) * (0.9 - 0.25) / (fastSpeed - minSpeed));
      }
      float trackingStrength = (float) rawT;

      // Apply the eased interpolation to create a smooth tracking rotation
      yaw = Mth.rotLerp(trackingStrength, prevYaw, targetYaw);
      pitch = Mth.rotLerp(trackingStrength, prevPitch, targetPitch);
    } else {
      // Fallback: Standard tick interpolation for extreme low speeds
      yaw = Mth.lerp(partialTicks, entity.yRotO, entity.getYRot());
      pitch = Mth.lerp(partialTicks, entity.xRotO, entity.getXRot());
    }

    // Apply rotations: yaw around Y (offset by 90 degrees), pitch around Z
    poseStack.mulPose(Axis.YP.rotationDegrees(yaw - 90.0f));
    poseStack.mulPose(Axis.ZP.rotationDegrees(pitch));

    // Position and scale the model
    poseStack.translate(0, -1.25f, 0);
    poseStack.scale(1.25f, 1.25f, 1.25f);

    // --- 3. Base Layer ---
    ResourceLocation tex = getTextureLocation(entity);
    VertexConsumer baseConsumer = buffer.getBuffer(RenderType.entityCutoutNoCull(tex));
    model.renderToBuffer(
        poseStack,
        baseConsumer,
        packedLight,
        OverlayTexture.NO_OVERLAY,
        FastColor.ARGB32.color(255, 255, 255, 255)
    );

    // --- 4. Core Layer ---
    VertexConsumer technoConsumer = buffer.getBuffer(CustomRenderTypes.magicSwirl(tex, 0.00F, 64.0F));
    // Packed maximum block and sky light, so the core ignores the world light level.
    int coreBrightness = 0xF000F0; // Force fullbright

    model.renderToBuffer(
        poseStack,
        technoConsumer,
        coreBrightness,
        OverlayTexture.NO_OVERLAY,
        FastColor.ARGB32.color(128, 255, 255, 255) // 50% alpha
    );

    poseStack.popPose();
    super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
  }

  @Override
  public ResourceLocation getTextureLocation(GreaterFireballEntity entity) {
    // Each frame shows for 2 ticks, so 4 frames loop every 8 ticks; for example tickCount 13 gives
    // 6 % 4 = 2.
    int frameIndex = (entity.tickCount / 2) % FRAMES.size();
    return FRAMES.get(frameIndex);
  }
}
