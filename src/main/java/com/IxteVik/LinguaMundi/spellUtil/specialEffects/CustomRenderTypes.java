package com.IxteVik.LinguaMundi.spellUtil.specialEffects;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/**
 * The mod's own render types for spell visuals. All take entity vertices (position, colour, uv,
 * overlay, light, normal), so models and hand-built quads can draw into them alike. Extends
 * RenderType only to reach its protected state shards; it is never instantiated.
 */
public final class CustomRenderTypes extends RenderType {

    /**
     * One render type per texture for each cached kind, so repeated calls hand back the same
     * instance.
     */
    private static final Map<ResourceLocation, RenderType> BASE = new HashMap<>();
    private static final Map<ResourceLocation, RenderType> GLOW = new HashMap<>();
    private static final Map<ResourceLocation, RenderType> TRANSLUCENT_SHELL = new HashMap<>();
    private static final Map<ResourceLocation, RenderType> ADDITIVE_GLOW = new HashMap<>();

    private CustomRenderTypes(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                              boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
    }

    /**
     * Lit, alpha-blended and double-sided: the solid core of tethers and beams.
     */
    public static RenderType base(ResourceLocation texture) {
        // The crumbling overlay and the glowing-entity outline both apply. The 1536-byte buffer's
        // quads are sorted by depth on upload.
        return BASE.computeIfAbsent(texture, tex -> create("lingua_mundi_base",
                DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS, 1536, true, true,
                CompositeState.builder()
                        .setShaderState(RENDERTYPE_ENTITY_TRANSLUCENT_SHADER)
                        .setTextureState(new TextureStateShard(tex, false, false))
                        .setTransparencyState(TRANSLUCENT_TRANSPARENCY)
                        .setCullState(NO_CULL)
                        .setLightmapState(LIGHTMAP)
                        .setOverlayState(OVERLAY)
                        .createCompositeState(true)));
    }

    /**
     * Emissive, blended additively by alpha and without depth writes, so overlapping glows
     * brighten each other and never hide what lies behind them.
     */
    public static RenderType glow(ResourceLocation texture) {
        // Unlike base, there is no crumbling overlay and no outline pass, and colour is added by
        // alpha onto what is behind it.
        return GLOW.computeIfAbsent(texture, tex -> create("lingua_mundi_glow",
                DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS, 1536, false, true,
                CompositeState.builder()
                        .setShaderState(RENDERTYPE_ENTITY_TRANSLUCENT_EMISSIVE_SHADER)
                        .setTextureState(new TextureStateShard(tex, false, false))
                        .setTransparencyState(LIGHTNING_TRANSPARENCY)
                        .setCullState(NO_CULL)
                        .setLightmapState(LIGHTMAP)
                        .setOverlayState(OVERLAY)
                        .setWriteMaskState(COLOR_WRITE)
                        .createCompositeState(false)));
    }

    /**
     * Additive swirl in the manner of the charged creeper's aura: the texture is shifted by
     * (u, v) texture widths, so a caller passing a changing offset makes it scroll.
     */
    public static RenderType magicSwirl(ResourceLocation texture, float u, float v) {
        // Not cached: u and v differ from call to call, so each call builds a new render type.
        return create("lingua_mundi_magic_swirl",
                DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS, 1536, false, true,
                CompositeState.builder()
                        .setShaderState(RENDERTYPE_ENERGY_SWIRL_SHADER)
                        .setTextureState(new TextureStateShard(texture, false, false))
                        .setTexturingState(new OffsetTexturingStateShard(u, v))
                        .setTransparencyState(ADDITIVE_TRANSPARENCY)
                        .setCullState(NO_CULL)
                        .setLightmapState(LIGHTMAP)
                        .setOverlayState(OVERLAY)
                        .createCompositeState(false));
    }

    /**
     * Alpha-blended, double-sided shell that writes no depth, so a glow drawn inside it after it
     * still shows through.
     */
    public static RenderType translucentShell(ResourceLocation texture) {
        // Like base, but writes only colour; it still takes part in the crumbling overlay and the
        // outline pass.
        return TRANSLUCENT_SHELL.computeIfAbsent(texture, tex -> create("lingua_mundi_translucent_shell",
                DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS, 1536, true, true,
                CompositeState.builder()
                        .setShaderState(RENDERTYPE_ENTITY_TRANSLUCENT_SHADER)
                        .setTextureState(new TextureStateShard(tex, false, false))
                        .setTransparencyState(TRANSLUCENT_TRANSPARENCY)
                        .setCullState(NO_CULL)
                        .setLightmapState(LIGHTMAP)
                        .setOverlayState(OVERLAY)
                        .setWriteMaskState(COLOR_WRITE)
                        .createCompositeState(true)));
    }

    /**
     * Emissive and added onto what is behind it (by alpha), with no depth writes; the caller
     * passes full-bright light so it shows in the dark.
     */
    public static RenderType additiveGlow(ResourceLocation texture) {
        // The same as glow, except that no lightmap state is set.
        return ADDITIVE_GLOW.computeIfAbsent(texture, tex -> create("lingua_mundi_additive_glow",
                DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS, 1536, false, true,
                CompositeState.builder()
                        .setShaderState(RENDERTYPE_ENTITY_TRANSLUCENT_EMISSIVE_SHADER)
                        .setTextureState(new TextureStateShard(tex, false, false))
                        .setTransparencyState(LIGHTNING_TRANSPARENCY)
                        .setCullState(NO_CULL)
                        .setOverlayState(OVERLAY)
                        .setWriteMaskState(COLOR_WRITE)
                        .createCompositeState(false)));
    }
}
