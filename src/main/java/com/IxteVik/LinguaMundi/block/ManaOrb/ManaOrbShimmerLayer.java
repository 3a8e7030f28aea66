/*
 * Supplies the client-side shimmer geometry and its texture frames for ManaOrbRenderer.
 * createManaOrbShimmerLayer builds a single cube layer that the renderer bakes by LAYER_LOCATION.
 * The renderer then indexes SHIMMER_TEXTURES by game time to choose which frame covers that cube.
 */
package com.IxteVik.LinguaMundi.block.ManaOrb;

import java.util.List;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ManaOrbShimmerLayer {
    /**
     * The renderer bakes the shimmer part under this key, so the definition from
     * createManaOrbShimmerLayer has to be registered under the same location.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("lingua_mundi", "mana_orb_shimmer"), "main");

    public static LayerDefinition createManaOrbShimmerLayer() {
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition root = meshDefinition.getRoot();

        // Spans -6 to 6 pixels on every axis, a 0.75-block cube centred on the origin, which is
        // why the renderer only translates to the block centre.
        root.addOrReplaceChild("shimmer", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-6.0F, -6.0F, -6.0F, 12.0F, 12.0F, 12.0F), PartPose.ZERO);
        // A 12-pixel box unwraps to 48 by 24 texels from offset 0,0, which fits inside the 64 by
        // 64 texture.
        return LayerDefinition.create(meshDefinition, 64, 64);
    }

    /**
     * Order is the playback order, since the renderer picks index (tick / FRAME_TICKS) mod size;
     * the two glyph-folder entries at positions 7 and 15 show as frames like the rest, and
     * changing the list length changes the cycle length.
     */
    public static final List<ResourceLocation> SHIMMER_TEXTURES = List.of(
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/block/mana_orb_shimmer/shimmer_0.png"),
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/block/mana_orb_shimmer/shimmer_1.png"),
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/block/mana_orb_shimmer/shimmer_2.png"),
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/block/mana_orb_shimmer/shimmer_3.png"),
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/block/mana_orb_shimmer/shimmer_4.png"),
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/block/mana_orb_shimmer/shimmer_5.png"),
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/block/mana_orb_shimmer/shimmer_6.png"),
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/glyphs/empty.png"),
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/block/mana_orb_shimmer/shimmer_7.png"),
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/block/mana_orb_shimmer/shimmer_8.png"),
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/block/mana_orb_shimmer/shimmer_9.png"),
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/block/mana_orb_shimmer/shimmer_10.png"),
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/block/mana_orb_shimmer/shimmer_11.png"),
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/block/mana_orb_shimmer/shimmer_12.png"),
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/block/mana_orb_shimmer/shimmer_13.png"),
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/glyphs/empty.png")
    );
}
