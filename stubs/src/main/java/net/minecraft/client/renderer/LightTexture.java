// Stand-in for net.minecraft.client.renderer.LightTexture (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.renderer;

public class LightTexture {
    public static final int FULL_BRIGHT = 0xF000F0;

    /** Packs block and sky light (0..15 each) the way the game's light coordinates are laid out. */
    public static int pack(int blockLight, int skyLight) {
        return blockLight << 4 | skyLight << 20;
    }
}
