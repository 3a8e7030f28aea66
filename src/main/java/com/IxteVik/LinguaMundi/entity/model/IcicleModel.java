/*
 * Supplies the client-side mesh for the icicle projectile, one thin box along Z centred on the
 * part's origin. createBodyLayer defines the box. The constructor takes the "body" part from the
 * root baked from that definition. renderToBuffer draws it in the pose the caller has set.
 */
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

@OnlyIn(Dist.CLIENT)
public class IcicleModel<T extends Entity> extends EntityModel<T> {
    /**
     * Layer key; the root handed to the constructor must be baked from createBodyLayer's
     * definition.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("lingua_mundi", "icicle"), "main");
    private final ModelPart body;

    public IcicleModel(ModelPart root) {
        // Looks the part up by the name createBodyLayer gives it.
        this.body = root.getChild("body");
    }

    /**
     * A 2 by 2 by 12 pixel spike along Z, centred on the origin.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition root = meshDefinition.getRoot();

        // The box spans -1 to +1 in x and y and -6 to +6 in z. Because the pose is zero, it stays
        // centred on the origin, so a rotation by the renderer turns it about its middle.
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-1.0F, -1.0F, -6.0F, 2.0F, 2.0F, 12.0F), PartPose.ZERO);
        // The box unfolds to 28 by 14 pixels of texture, which fits in 32 by 32.
        return LayerDefinition.create(meshDefinition, 32, 32);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The renderer orients and animates the projectile; the model keeps its pose.
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        // Draws with the caller's light, overlay and packed colour, unchanged.
        body.render(poseStack, buffer, packedLight, packedOverlay, color);
    }
}
