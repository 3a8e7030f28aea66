/*
 * Builds and draws the flat square panel of the anti-magic shield on the client. The model is
 * typed to AntiMagicShieldEntity, so it can be used only for that entity. The constructor takes
 * the "panel" part from the root baked from createBodyLayer's definition. renderToBuffer draws
 * that part in the pose the caller has set.
 */
package com.IxteVik.LinguaMundi.entity.model.antimagic_shield;

import com.IxteVik.LinguaMundi.entity.pointSpellEntity.shieldEntity.AntiMagicShieldEntity;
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
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * The anti-magic shield's panel; the trim is a separate model drawn over it by ShieldTrimLayer.
 */
@OnlyIn(Dist.CLIENT)
public class ShieldModel extends EntityModel<AntiMagicShieldEntity> {
    /**
     * Layer key; the root handed to the constructor must be baked from createBodyLayer's
     * definition, not from the trim's layer.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("lingua_mundi", "antimagic_shield"), "main");
    private final ModelPart panel;

    public ShieldModel(ModelPart root) {
        // Needs a child named "panel", the name createBodyLayer gives the part.
        this.panel = root.getChild("panel");
    }

    /**
     * A 24 by 24 pixel panel, one pixel thick, centred on the origin and facing along Z.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition root = meshDefinition.getRoot();

        // The panel spans -12 to +12 in x and y. Its z runs from -0.5 to +0.5, so it sits centred
        // on the origin through its thickness.
        root.addOrReplaceChild("panel", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-12.0F, -12.0F, -0.5F, 24.0F, 24.0F, 1.0F), PartPose.ZERO);
        // The panel unfolds to 50 by 25 pixels of texture, which fits in 64 by 64.
        return LayerDefinition.create(meshDefinition, 64, 64);
    }

    @Override
    public void setupAnim(AntiMagicShieldEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The renderer orients the shield; the model keeps its pose.
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        // Draws with the caller's light, overlay and packed colour, unchanged.
        panel.render(poseStack, buffer, packedLight, packedOverlay, color);
    }
}
