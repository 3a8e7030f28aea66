// Stand-in for net.minecraft.client.renderer.texture.TextureAtlas (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/** A stitched texture atlas; the stand-in keeps only the atlases' ids. */
public class TextureAtlas {
    public static final ResourceLocation LOCATION_PARTICLES = ResourceLocation.withDefaultNamespace("textures/atlas/particles.png");
}
