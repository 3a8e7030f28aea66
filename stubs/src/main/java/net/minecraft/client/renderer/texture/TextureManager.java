// Stand-in for net.minecraft.client.renderer.texture.TextureManager (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.renderer.texture;

/** The client's loaded textures; the stand-in loads none. */
public class TextureManager {
}
