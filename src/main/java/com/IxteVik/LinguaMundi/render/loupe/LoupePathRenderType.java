package com.IxteVik.LinguaMundi.render.loupe;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/**
 * Render types of the loupe's survey ribbons and endpoint outlines. All are full-bright,
 * double-sided, alpha-blended and write no depth, so ribbons never hide each other; they differ
 * in the depth test. Extends RenderType only to reach its protected state shards.
 */
public final class LoupePathRenderType extends RenderType {

    private LoupePathRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
    }

    /** Depth tested: the part of a ribbon in plain view. */
    public static RenderType visible(ResourceLocation texture) {
        // Each call builds a new render type; nothing is cached here.
        return path("lingua_mundi_loupe_path_visible", texture, LEQUAL_DEPTH_TEST, TRANSLUCENT_TRANSPARENCY);
    }

    /** Not depth tested: the faint copy of a ribbon seen through blocks. */
    public static RenderType xray(ResourceLocation texture) {
        return path("lingua_mundi_loupe_path_xray", texture, NO_DEPTH_TEST, TRANSLUCENT_TRANSPARENCY);
    }

    /** Depth tested and added onto the block it frames, so the outline lights up the edges. */
    public static RenderType outline(ResourceLocation texture) {
        // Lightning transparency adds the source colour, weighted by its alpha, onto what is
        // already there, so dark parts of the texture add nothing.
        return path("lingua_mundi_loupe_outline", texture, LEQUAL_DEPTH_TEST, LIGHTNING_TRANSPARENCY);
    }

    private static RenderType path(String name, ResourceLocation texture, DepthTestStateShard depthTest,
                                   TransparencyStateShard transparency) {
        // 1536-byte buffer, with quads sorted by depth on upload. Neither the crumbling overlay
        // nor the entity outline pass applies.
        return create(name, DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS, 1536, false, true,
                CompositeState.builder()
                        .setShaderState(RENDERTYPE_ENTITY_TRANSLUCENT_EMISSIVE_SHADER)
                        .setTextureState(new TextureStateShard(texture, false, false))
                        .setTransparencyState(transparency)
                        .setDepthTestState(depthTest)
                        .setCullState(NO_CULL)
                        .setOverlayState(OVERLAY)
                        .setWriteMaskState(COLOR_WRITE)
                        .createCompositeState(false));
    }
}
