// Stand-in for com.mojang.blaze3d.platform.GlStateManager (Minecraft 1.21.1), written for this project's build and runs.
package com.mojang.blaze3d.platform;

/** The GL state names that render code passes to RenderSystem; the stand-in keeps no GL state. */
public class GlStateManager {
    public enum SourceFactor {
        SRC_ALPHA
    }

    public enum DestFactor {
        ONE
    }
}
