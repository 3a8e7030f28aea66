package com.IxteVik.LinguaMundi.block.ManaBlocks.ManaLink;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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
 * The bulb of a mana link mounted on a wall; the renderer turns it to the block's facing.
 */
@OnlyIn(Dist.CLIENT)
public class BulbOverlayVert {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("lingua_mundi", "mana_link_bulb_vert"), "main");
    private final ModelPart bulb;

    public BulbOverlayVert(ModelPart root) {
        // getChild fails if createBodyLayer stops defining a part named "bulb", so the two names
        // change together.
        this.bulb = root.getChild("bulb");
    }

    /**
     * A 4 by 4 by 3 pixel bulb halfway up the block. The renderer flips Y and Z, so model Z 5 to 8
     * lies against the block's north face before it is turned to the facing.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition root = meshDefinition.getRoot();

        // Y from -10 to -6 becomes 6 to 10 pixels once flipped, centred on 8, half of a 16-pixel
        // block.
        root.addOrReplaceChild("bulb", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-2.0F, -10.0F, 5.0F, 4.0F, 4.0F, 3.0F), PartPose.ZERO);
        // The texture fits the unwrapped box: 2 * (4 + 3) = 14 wide and 3 + 4 = 7 tall from offset
        // 0,0.
        return LayerDefinition.create(meshDefinition, 16, 16);
    }

    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        bulb.render(poseStack, buffer, packedLight, packedOverlay, color);
    }
}
