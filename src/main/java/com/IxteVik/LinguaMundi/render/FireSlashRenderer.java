/*
 * Renders the fire slash entity as a model oriented by the entity's stored yaw and pitch, with a
 * fixed tilt and roll so it reads as a diagonal cut. The same model is drawn twice: once as a
 * translucent texture and once through the magic swirl render type at half alpha, both using the
 * current animation frame. getTextureLocation picks that frame from FRAMES by the entity's age
 * field. Light is fixed at level 13 rather than taken from the world.
 */
package com.IxteVik.LinguaMundi.render;

import com.IxteVik.LinguaMundi.entity.model.FireSlashModel;
import com.IxteVik.LinguaMundi.entity.pointSpellEntity.FireSlashEntity;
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

public class FireSlashRenderer extends EntityRenderer<FireSlashEntity> {

    private final FireSlashModel<FireSlashEntity> model;

    /**
     * getTextureLocation uses this list's size as its modulus, so adding entries lengthens the
     * animation cycle without further changes.
     */
    private static final List<ResourceLocation> FRAMES = new ArrayList<>(
            List.of(
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/fire_slash_0.png"),
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/fire_slash_1.png"),
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/fire_slash_2.png"),
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/fire_slash_3.png")
            )
    );

    public FireSlashRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new FireSlashModel<>(ctx.bakeLayer(FireSlashModel.LAYER_LOCATION));
    }

    @Override
    public void render(FireSlashEntity entity, float entityYaw, float partialTicks,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {

        poseStack.pushPose();

        // The stored rotation is used as is, with no partial-tick interpolation, and the entityYaw
        // argument is ignored.
        float yaw = entity.getYRot();
        float pitch = entity.getXRot();

        // Orient the slash by the entity's yaw, turned half around
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - yaw));

        // Follow the entity's pitch, tilted up a little.
        float tiltTowardsCaster = 10.0F;
        // The sign is inverted after the 10-degree tilt is subtracted: pitch 0 rotates by +10
        // degrees, and pitch 30 by -20.
        poseStack.mulPose(Axis.XP.rotationDegrees(-(pitch - tiltTowardsCaster)));

        // Slight roll so it sits diagonally like a slash.
        poseStack.mulPose(Axis.ZP.rotationDegrees(15.0F));

        // Fetched once so both passes use the same frame.
        ResourceLocation tex = getTextureLocation(entity);
        // Block and sky light are both 13, slightly below full, regardless of world light or
        // packedLight.
        int light = LightTexture.pack(13, 13);

        // Base pass - translucent for blending
        VertexConsumer consumer = buffer.getBuffer(RenderType.entityTranslucent(tex));
        model.renderToBuffer(
                poseStack,
                consumer,
                light,
                OverlayTexture.NO_OVERLAY,
                FastColor.ARGB32.color(255, 255, 255, 255)
        );

        // Emissive pass using the magic swirl render type
        VertexConsumer emissiveConsumer = buffer.getBuffer(CustomRenderTypes.magicSwirl(tex, 0.0F, 128.0F));
        model.renderToBuffer(
                poseStack,
                emissiveConsumer,
                light,
                OverlayTexture.NO_OVERLAY,
                FastColor.ARGB32.color(128, 255, 255, 255)
        );

        // Restores the stack pushed at the start of render.
        poseStack.popPose();
    }

    @Override
    public ResourceLocation getTextureLocation(FireSlashEntity entity) {
        // Uses the entity's age field, not tickCount: age 0–2 gives frame 0, 9–11 gives frame 3,
        // and 12 wraps to 0, for a 12-tick cycle.
        int frame = (entity.age / 3) % FRAMES.size();
        return FRAMES.get(frame);
    }
}
