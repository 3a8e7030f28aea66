/*
 * Draws the water-slash projectile turned to face its current velocity. When it is nearly
 * stationary, it instead uses its stored rotation, interpolated between ticks. It is then rolled
 * by the entity's slant and rendered twice with the same model and texture: a fully opaque-tinted
 * translucent pass, then a faint pass through a custom render type. getTextureLocation picks the
 * texture for each frame by entity age, and render uses it for both passes, so both passes always
 * show the same frame.
 */
package com.IxteVik.LinguaMundi.render;

import com.IxteVik.LinguaMundi.entity.model.WaterSlashModel;
import com.IxteVik.LinguaMundi.entity.projectileEntity.WaterSlashEntity;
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
import net.minecraft.world.phys.Vec3;

// Renderer that orients the slash along its flight and animates it through its texture frames.
  public class WaterSlashRenderer extends EntityRenderer<WaterSlashEntity> {

    private final WaterSlashModel<WaterSlashEntity> model;

    private Integer slant;

    /**
     * Seven frames; list position is the frame index that getTextureLocation returns.
     */
    private static final List<ResourceLocation> FRAMES = new ArrayList<>(List.of(
            ResourceLocation.fromNamespaceAndPath("lingua_mundi","textures/entity/water_slash_0.png"),
            ResourceLocation.fromNamespaceAndPath("lingua_mundi","textures/entity/water_slash_1.png"),
            ResourceLocation.fromNamespaceAndPath("lingua_mundi","textures/entity/water_slash_2.png"),
            ResourceLocation.fromNamespaceAndPath("lingua_mundi","textures/entity/water_slash_3.png"),
            ResourceLocation.fromNamespaceAndPath("lingua_mundi","textures/entity/water_slash_4.png"),
            ResourceLocation.fromNamespaceAndPath("lingua_mundi","textures/entity/water_slash_5.png"),
            ResourceLocation.fromNamespaceAndPath("lingua_mundi","textures/entity/water_slash_6.png")
    ));

      public WaterSlashRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new WaterSlashModel<>(context.bakeLayer(WaterSlashModel.LAYER_LOCATION));
      }

      @Override
      public void render(WaterSlashEntity entity, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();

        // Keep exact orientation from current velocity to avoid any jitter
        Vec3 v = entity.getDeltaMovement();
        // A squared threshold of 1e-6 means speeds below 0.001 blocks per tick use the stored
        // rotation instead of the velocity direction.
        if (v.lengthSqr() > 1.0e-6) {
          // Yaw in degrees from the horizontal components; e.g. velocity (1,0,1) gives 45.
          float yRot = (float) (Mth.atan2(v.x, v.z) * (180f / Math.PI));
          // Pitch compares vertical speed with horizontal speed; e.g. (0,1,1) has horizontal
          // distance 1 and so gives 45 degrees.
          float xRot = (float) (Mth.atan2(v.y, v.horizontalDistance()) * (180f / Math.PI));
          poseStack.mulPose(com.mojang.math.Axis.YP.rotationDegrees(yRot));
          poseStack.mulPose(com.mojang.math.Axis.XP.rotationDegrees(-xRot));
        } else {
          // Lerp between previous and current stored rotation so a slow slash still turns smoothly
          // between ticks.
          float yRot = Mth.lerp(partialTicks, entity.yRotO, entity.getYRot());
          float xRot = Mth.lerp(partialTicks, entity.xRotO, entity.getXRot());
          poseStack.mulPose(com.mojang.math.Axis.YP.rotationDegrees(yRot));
          poseStack.mulPose(com.mojang.math.Axis.XP.rotationDegrees(-xRot));
        }

        // The half turn is applied after aiming, so it turns the model about its own vertical
        // axis.
        poseStack.mulPose(Axis.YP.rotationDegrees(180f));
        // The slant rolls the slash about the flight axis, after the aiming rotations.
        poseStack.mulPose(Axis.ZP.rotationDegrees(entity.getSlant()));

        // Get the current texture frame
        ResourceLocation tex = getTextureLocation(entity);

        // Translucent base pass
        VertexConsumer cutoutVc = buffer.getBuffer(RenderType.entityTranslucent(tex));
        // White tint with alpha 255 leaves the texture colours unchanged.
        model.renderToBuffer(poseStack, cutoutVc, packedLight, OverlayTexture.NO_OVERLAY, FastColor.ARGB32.color(255, 255, 255, 255));

        // Emissive additive pass
        VertexConsumer additiveVc = buffer.getBuffer(CustomRenderTypes.magicSwirl(tex, 0f, 128f));

        // Alpha 52 of 255, about 20%, keeps this second pass a faint overlay on the base pass.
        model.renderToBuffer(poseStack, additiveVc, packedLight, OverlayTexture.NO_OVERLAY, FastColor.ARGB32.color(52, 255, 255, 255));

        // Restores the caller's pose before the base class draws.
        poseStack.popPose();
        super.render(entity, yaw, partialTicks, poseStack, buffer, packedLight);

      }

      @Override
      public ResourceLocation getTextureLocation(WaterSlashEntity entity) {
        // Animation curve clamped to last frame:
        // - Frames 0-1: spawn burst (fast)
        // - Frames 2-4: continuous loop (2,3,4) for 8 ticks
        // - Frames 5-6: end animation, held on the last frame
        int age = entity.getAge();
        int idx;
        if (age < 4) {
          // Ages 0-1 give frame 0; ages 2-3 give frame 1.
          idx = age / 2; // quick two-step spawn
        } else if (age < 12) {
          int a = age - 4;
          // Age 4 gives frame 2, 5 gives 3, 6 gives 4, 7 gives 2 again; age 11 gives a = 7 and so
          // frame 3.
          idx = 2 + (a % 3); // loop frames 2,3,4
        } else {
          int b = age - 12;
          // Ages 12-13 give frame 5; from age 14 on, min caps the frame at 6.
          int burst = b / 2; // frames 5,6
          idx = 5 + Math.min(burst, 1);
        }
        // A negative age yields a non-positive index, since Java division truncates toward zero
        // (-3/2 = -1); the clamp maps it to frame 0.
        if (idx < 0) idx = 0;
        // Keeps the index inside the list even if fewer frames are registered.
        if (idx >= FRAMES.size()) idx = FRAMES.size() - 1;
        return FRAMES.get(idx);
      }
    }
