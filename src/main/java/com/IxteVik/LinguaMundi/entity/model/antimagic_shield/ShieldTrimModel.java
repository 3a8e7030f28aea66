/*
 * Builds and draws the square frame that goes around the anti-magic shield panel on the client.
 * All four bars belong to one part, "trim", so they always move together. The constructor takes
 * that part from the root baked from createBodyLayer's definition. renderToBuffer draws it in the
 * pose the caller has set. The model is generic over Entity and ignores the entity it is given.
 */
package com.IxteVik.LinguaMundi.entity.model.antimagic_shield;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * The frame around the anti-magic shield's panel, drawn by ShieldTrimLayer.
 */
@OnlyIn(Dist.CLIENT)
public class ShieldTrimModel<T extends Entity> extends EntityModel<T> {
    /**
     * This key is separate from the panel's, so the trim is baked and textured on its own; the
     * constructor's root must come from this layer.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("lingua_mundi", "antimagic_shield_trim"), "main");
    private final ModelPart trim;

    public ShieldTrimModel(ModelPart root) {
        // Needs a child named "trim", the name createBodyLayer gives the part.
        this.trim = root.getChild("trim");
    }

    /**
     * Four 2-pixel bars on the edges of the 24-pixel panel, a little thicker than the panel so they
     * stand out of it.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition root = meshDefinition.getRoot();

        // The top and bottom bars cover y -13 to -11 and 11 to 13 across the full width. The side
        // bars fill only y -11 to 11 between them, so the corners are not drawn twice. Each bar
        // overlaps the panel's edge by one pixel and reaches one pixel past it. Z spans -1 to +1,
        // which stands half a pixel out from each face of the panel.
        root.addOrReplaceChild("trim", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-13.0F, -13.0F, -1.0F, 26.0F, 2.0F, 2.0F)
                .texOffs(0, 4).addBox(-13.0F, 11.0F, -1.0F, 26.0F, 2.0F, 2.0F)
                .texOffs(0, 8).addBox(-13.0F, -11.0F, -1.0F, 2.0F, 22.0F, 2.0F)
                .texOffs(8, 8).addBox(11.0F, -11.0F, -1.0F, 2.0F, 22.0F, 2.0F), PartPose.ZERO);
        // Each long bar unfolds to 56 by 4 pixels, so the second starts at row 4. Each side bar
        // unfolds to 8 by 24 pixels, placed at columns 0 and 8 from row 8, so no texture regions
        // overlap.
        return LayerDefinition.create(meshDefinition, 64, 64);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The shield renderer orients the trim; the model keeps its pose.
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        // Draws all four bars with the caller's light, overlay and packed colour.
        trim.render(poseStack, buffer, packedLight, packedOverlay, color);
    }
}
