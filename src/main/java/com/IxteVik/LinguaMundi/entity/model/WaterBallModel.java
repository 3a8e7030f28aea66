package com.IxteVik.LinguaMundi.entity.model;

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
 * A core cube inside a larger shell cube. The renderer draws the two parts separately, so it can
 * pulse the core and spin the shell.
 */
@OnlyIn(Dist.CLIENT)
public class WaterBallModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("lingua_mundi", "water_ball"), "main");
    private final ModelPart core;
    private final ModelPart shell;

    public WaterBallModel(ModelPart root) {
        // Both names must match the children added in createBodyLayer; a missing one fails on
        // construction.
        this.core = root.getChild("core");
        this.shell = root.getChild("shell");
    }

    /**
     * A 6-pixel core and an 8-pixel shell, both centred on the origin.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition root = meshDefinition.getRoot();

        // The shell, at -4 to 4, encloses the core, at -3 to 3, with a 1-pixel gap on every side.
        root.addOrReplaceChild("core", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-3.0F, -3.0F, -3.0F, 6.0F, 6.0F, 6.0F), PartPose.ZERO);
        // The core's box UV fills rows 0 to 11 (2×(6+6)=24 by 12), so the shell starts at row 12.
        // Its 2×(8+8)=32 by 16 region fills the full texture width.
        root.addOrReplaceChild("shell", CubeListBuilder.create().texOffs(0, 12)
                .addBox(-4.0F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F), PartPose.ZERO);
        return LayerDefinition.create(meshDefinition, 32, 32);
    }

    /**
     * Returns the live part, so pose changes made through it stay on the model for later draws.
     */
    public ModelPart getCore() {
        return core;
    }

    public ModelPart getShell() {
        return shell;
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The renderer animates the core and shell; the model keeps its pose.
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        core.render(poseStack, buffer, packedLight, packedOverlay, color);
        shell.render(poseStack, buffer, packedLight, packedOverlay, color);
    }
}
