/*
 * Registers an entity renderer for the strike circle entity that draws nothing in its render
 * method, so the circle and its beam come only from SpatialStrikeWorldRenderer in this package. It
 * still reports a texture, the same circle texture that the world renderer binds.
 */
package com.IxteVik.LinguaMundi.render.spatialStrike;

import com.IxteVik.LinguaMundi.entity.probeEntity.SpatialStrikeCircleEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class SpatialStrikeCircleRenderer extends EntityRenderer<SpatialStrikeCircleEntity> {

    public SpatialStrikeCircleRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(SpatialStrikeCircleEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Intentionally empty. The circle and its beam are drawn by SpatialStrikeWorldRenderer.
    }

    @Override
    public ResourceLocation getTextureLocation(SpatialStrikeCircleEntity spatialStrikeCircleEntity) {
        // This is the same namespace and path as CIRCLE_TEXTURE in SpatialStrikeWorldRenderer, and
        // changing one does not change the other.
        return ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/strike_circle.png");
    }
}
