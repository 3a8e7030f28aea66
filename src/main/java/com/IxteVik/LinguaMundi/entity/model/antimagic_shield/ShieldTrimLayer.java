/*
 * Render layer that draws a separate trim model over the anti-magic shield entity at full
 * brightness, whatever the scene's light level. The trim model is baked once in the constructor
 * from its layer location. Each render call draws it twice into the same buffer: first an opaque
 * light-gray pass, then a pale-blue pass with low alpha over the same geometry.
 */
package com.IxteVik.LinguaMundi.entity.model.antimagic_shield;

import com.IxteVik.LinguaMundi.entity.pointSpellEntity.shieldEntity.AntiMagicShieldEntity;
import com.IxteVik.LinguaMundi.spellUtil.specialEffects.CustomRenderTypes;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FastColor;

public class ShieldTrimLayer
		extends RenderLayer<AntiMagicShieldEntity, ShieldModel>
{
	private static final ResourceLocation TRIM_TEXTURE =
			ResourceLocation.fromNamespaceAndPath("lingua_mundi",
												  "textures/entity/shield_trim.png");
	private final ShieldTrimModel trimModel;

	public ShieldTrimLayer(RenderLayerParent<AntiMagicShieldEntity, ShieldModel> parent,
						   EntityRendererProvider.Context context) {
		super(parent);
		this.trimModel = new ShieldTrimModel<>(context.bakeLayer(ShieldTrimModel.LAYER_LOCATION));
	}

	@Override
	public void render(PoseStack poseStack,
					   MultiBufferSource buffers,
					   int ignoredLight,
					   AntiMagicShieldEntity entity,
					   float limbSwing,
					   float limbSwingAmount,
					   float partialTicks,
					   float ageInTicks,
					   float netHeadYaw,
					   float headPitch) {

		// Block and sky light are both packed at 15, the maximum, which is why the light value
		// passed in goes unused.
		final int FULLBRIGHT = LightTexture.pack(15, 15);

		VertexConsumer t = buffers.getBuffer(CustomRenderTypes.magicSwirl(TRIM_TEXTURE, 0.0f, 0.0f));
		trimModel.renderToBuffer(poseStack, t, FULLBRIGHT, OverlayTexture.NO_OVERLAY, FastColor.ARGB32.color(0xFF, 204, 204, 204));
		// An alpha of 64 out of 255 gives this pale-blue pass about a quarter opacity over the
		// gray pass drawn just before it.
		trimModel.renderToBuffer(poseStack, t, FULLBRIGHT, OverlayTexture.NO_OVERLAY, FastColor.ARGB32.color(64, 180, 216, 255));
	}
}
