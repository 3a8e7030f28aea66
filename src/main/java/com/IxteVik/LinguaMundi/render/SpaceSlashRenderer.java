/*
 * Draws the slash model turned by the entity's yaw and pitch, with a fixed extra tilt and twist,
 * at full brightness whatever the surrounding light. The model is drawn twice with the same
 * animated texture and pose: once through entityTranslucent with a fully opaque white tint, and
 * once through the magicSwirl render type at alpha 128. getTextureLocation moves one image per age
 * step across five images.
 */
package com.IxteVik.LinguaMundi.render;

import com.IxteVik.LinguaMundi.entity.model.SpaceSlashModel;
import com.IxteVik.LinguaMundi.entity.pointSpellEntity.SpaceSlashEntity;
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

public class SpaceSlashRenderer extends EntityRenderer<SpaceSlashEntity> {

    private final SpaceSlashModel<SpaceSlashEntity> model;
    private static final List<ResourceLocation> FRAMES = new ArrayList<>(List.of(
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/space_slash_0.png"),
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/space_slash_1.png"),
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/space_slash_2.png"),
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/space_slash_3.png"),
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/space_slash_4.png")
    ));


    public SpaceSlashRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new SpaceSlashModel<>(ctx.bakeLayer(SpaceSlashModel.LAYER_LOCATION));
    }

    @Override
    public void render(SpaceSlashEntity entity, float entityYaw, float partialTicks,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Block and sky light both at 15, so the slash is never darkened by its surroundings.
        int FULLBRIGHT = LightTexture.pack(15, 15);

        poseStack.pushPose();

        // Rotation’ları yaparken Y ekseninde caster’a kafa bak
        float yaw = entity.getYRot();
        float pitch = entity.getXRot();

        // Yatay rotasyon: blade caster’a dönük dursun
        poseStack.mulPose(Axis.YP.rotationDegrees(180 - yaw));

        // Yükseklik ve uzaklık için pitch farkını ekle
        float tiltTowardsCaster = 10.0F; // blade’i biraz öne eğdirmek isterseniz
        // Pitch 30 gives -(30 - 10) = -20 degrees; pitch 0 gives +10.
        poseStack.mulPose(Axis.XP.rotationDegrees(-(pitch - tiltTowardsCaster)));

        // İstersen blade’a biraz twist (spin) vermek için:
        poseStack.mulPose(Axis.ZP.rotationDegrees(15.0F));


        // Orta pas
        ResourceLocation tex = this.getTextureLocation(entity);
        // First pass draws the model translucent with an opaque white tint.
        VertexConsumer md = buffer.getBuffer(RenderType.entityTranslucent(tex));
        model.renderToBuffer(poseStack, md, FULLBRIGHT, OverlayTexture.NO_OVERLAY,
                FastColor.ARGB32.color(255, 255, 255, 255));
        // Second pass covers the same geometry with the same texture through magicSwirl, tinted at
        // alpha 128.
        VertexConsumer emissiveConsumer = buffer.getBuffer(
                CustomRenderTypes.magicSwirl(tex, 0.0f, 128.0f)
        );
        model.renderToBuffer(poseStack, emissiveConsumer, FULLBRIGHT, OverlayTexture.NO_OVERLAY,
                FastColor.ARGB32.color(128, 255, 255, 255));

        poseStack.popPose();
    }

    @Override
    public ResourceLocation getTextureLocation(SpaceSlashEntity entity) {
        // Age 7 with five frames gives 7 % 5 = 2, the third image.
        int frame = entity.age % FRAMES.size(); // her tick bir tane değiştirir
        return FRAMES.get(frame);
    }
}
