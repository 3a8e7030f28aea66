// Stand-in for com.mojang.blaze3d.systems.RenderSystem (Minecraft 1.21.1), written for this project's build and runs.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;
import net.minecraft.resources.ResourceLocation;

/** Render state switches; nothing is drawn in the stand-in, so each call does nothing. */
public final class RenderSystem {
    private RenderSystem() {
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void enableDepthTest() {
    }

    public static void disableDepthTest() {
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
    }

    public static void depthMask(boolean flag) {
    }

    public static void blendFunc(GlStateManager.SourceFactor sourceFactor, GlStateManager.DestFactor destFactor) {
    }
}
