/*
 * Player render layer that draws organic wings on an elytra model for a player who has the WINGS
 * effect and is not invisible. On each render it copies the player model's state into its own
 * elytra model and runs setupAnim for the player. It then draws the model with its own texture on
 * an offset pose, which is restored afterwards.
 */
package com.IxteVik.LinguaMundi.effect.wingsEffect;

import com.IxteVik.LinguaMundi.setup.EffectInit;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.ElytraModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class WingsRenderLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    private static final ResourceLocation WINGS_TEX =
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/organic_wings.png");

    /**
     * Baked once from the vanilla elytra layer in the constructor and reused on every render, so
     * its pose is rewritten each time.
     */
    private final ElytraModel<AbstractClientPlayer> wingsModel;

    public WingsRenderLayer(PlayerRenderer parent, EntityModelSet modelSet) {
        super(parent);
        this.wingsModel = new ElytraModel<>(modelSet.bakeLayer(ModelLayers.ELYTRA));
    }

    @Override
    public void render(PoseStack poseStack,
                       MultiBufferSource buffer,
                       int packedLight,
                       AbstractClientPlayer player,
                       float limbSwing,
                       float limbSwingAmount,
                       float partialTicks,
                       float ageInTicks,
                       float netHeadYaw,
                       float headPitch) {

        if (!player.hasEffect(EffectInit.WINGS)) {
            return;
        }

        // Invisible players are skipped, so the wings are not drawn while the body is hidden.
        if (player.isInvisible()) {
            return;
        }

        // The push and pop pair keeps the 0.125 shift along z from carrying over into the layers
        // drawn after this one.
        poseStack.pushPose();
        poseStack.translate(0.0D, 0.0D, 0.125D);

        // Copying first gives the wings the parent model's general state, such as attack time and
        // riding, before setupAnim poses them for the player.
        this.getParentModel().copyPropertiesTo(this.wingsModel);
        this.wingsModel.setupAnim(player, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // armorCutoutNoCull draws both faces of each wing with cut-out transparency. The colour
        // 0xFFFFFFFF is opaque white, so the texture's colours pass through unchanged.
        VertexConsumer vc = buffer.getBuffer(RenderType.armorCutoutNoCull(WINGS_TEX));
        this.wingsModel.renderToBuffer(poseStack, vc, packedLight, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);

        poseStack.popPose();
    }
}
