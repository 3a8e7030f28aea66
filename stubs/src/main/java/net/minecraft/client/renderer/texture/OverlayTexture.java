// Stand-in for net.minecraft.client.renderer.texture.OverlayTexture (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** The overlay coordinate that leaves a model untinted (u 0, v 10). */
    public static final int NO_OVERLAY = 10 << 16;
}
