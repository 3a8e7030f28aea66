/*
 * Renders the electroball projectile facing its direction of travel, drawing the same model twice.
 * The first pass is an ordinary translucent texture, and the second goes through the magic swirl
 * render type at half alpha as a glowing overlay. The texture cycles through FRAMES by entity age,
 * and both passes use whichever frame getTextureLocation picks for that tick. After restoring the
 * pose, the base renderer's render is called; the constructor sets a small shadow radius.
 */
package com.IxteVik.LinguaMundi.render;

import com.IxteVik.LinguaMundi.entity.model.ElectroballModel;
import com.IxteVik.LinguaMundi.entity.projectileEntity.ElectroballEntity;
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

public class ElectroballRenderer extends EntityRenderer<ElectroballEntity> {
    private final ElectroballModel<ElectroballEntity> model;
    /**
     * getTextureLocation indexes this list with a hard-coded modulus of 3, so it must hold at
     * least three entries, and any extra entries are never shown.
     */
    public static final List<ResourceLocation> FRAMES = new ArrayList<>(
            List.of(
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/electroball_0.png"),
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/electroball_1.png"),
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/electroball_2.png")
            ));

    public ElectroballRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new ElectroballModel<>(context.bakeLayer(ElectroballModel.LAYER_LOCATION));
        this.shadowRadius = 0.15f;
    }

    @Override
    public void render(ElectroballEntity entity, float yaw, float partialTicks,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {

        poseStack.pushPose();

        // Face the movement direction.
        Vec3 motion = entity.getDeltaMovement();
        // Yaw is atan2 of x against z, in degrees: motion (1, 0, 0) gives 90. Zero motion gives
        // atan2(0, 0) = 0, so a ball at rest faces +Z.
        float yRot = (float)(Mth.atan2(motion.x, motion.z) * (180.0F / Math.PI));
        // Pitch weighs vertical speed against horizontal speed; straight up gives 90, and the
        // value is negated when applied below.
        float xRot = (float)(Mth.atan2(motion.y, motion.horizontalDistance()) * (180.0F / Math.PI));

        poseStack.mulPose(Axis.YP.rotationDegrees(yRot));
        poseStack.mulPose(Axis.XP.rotationDegrees(-xRot));
        // The translation comes after the rotations, so the -1.3 offset follows the model's
        // orientation.
        poseStack.translate(0.0, -1.3, 0.0);

        // Full brightness for both passes, whatever the world light or packedLight.
        int light = LightTexture.pack(15, 15);

        VertexConsumer vertexconsumer = buffer.getBuffer(
                RenderType.entityTranslucent(getTextureLocation(entity))
        );

        model.renderToBuffer(
                poseStack,
                vertexconsumer,
                light,
                OverlayTexture.NO_OVERLAY,
                FastColor.ARGB32.color(255, 255, 255, 255)
        );

        // The swirl type gets offsets 0 and 128 and the same frame texture; drawn at alpha 128,
        // about half, it overlays the base pass.
        VertexConsumer emissivePass = buffer.getBuffer(
                CustomRenderTypes.magicSwirl(getTextureLocation(entity), 0.0F, 128.0F)
        );

        model.renderToBuffer(
                poseStack,
                emissivePass,
                light,
                OverlayTexture.NO_OVERLAY,
                FastColor.ARGB32.color(128, 255, 255, 255)
        );

        poseStack.popPose();

        // Called after popPose, so the base renderer sees the stack without the rotations.
        super.render(entity, yaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(ElectroballEntity entity) {
        // The frame advances every 3 ticks: tickCount 0–2 gives frame 0, 3–5 gives 1, 6–8 gives 2,
        // and 9 wraps back to 0.
        int frame = (entity.tickCount / 3) % 3;
        return FRAMES.get(frame);
    }
}
