package com.IxteVik.LinguaMundi.spellUtil.specialEffects;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureManager;

/**
 * Particle sheet that adds each particle's colour (scaled by its alpha) onto what is behind it,
 * for bursts and sparks that should glow; it writes no depth, so overlapping particles all show.
 */
public final class AdditiveParticleSheet implements ParticleRenderType {
    /**
     * One shared instance: particles are grouped by their render type, so all of them batch
     * together.
     */
    public static final AdditiveParticleSheet INSTANCE = new AdditiveParticleSheet();

    private AdditiveParticleSheet() {
    }

    public BufferBuilder begin(Tesselator tesselator, TextureManager textureManager) {
        RenderSystem.depthMask(false);
        RenderSystem.setShaderTexture(0, TextureAtlas.LOCATION_PARTICLES);
        RenderSystem.enableBlend();
        // The result is the destination plus the source colour times alpha, so black or
        // transparent texels leave the scene unchanged.
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
        return tesselator.begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.PARTICLE);
    }

    @Override
    public String toString() {
        return "LINGUA_MUNDI_ADDITIVE_PARTICLE_SHEET";
    }
}
