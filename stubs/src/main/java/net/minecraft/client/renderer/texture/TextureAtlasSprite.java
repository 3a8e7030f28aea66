// Stand-in for net.minecraft.client.renderer.texture.TextureAtlasSprite (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/**
 * One sprite of a texture atlas. The stand-in has no atlas images: each sprite covers the whole
 * unit square of its atlas and is known by its name.
 */
public class TextureAtlasSprite {
    private final ResourceLocation atlasLocation;
    private final ResourceLocation name;

    public TextureAtlasSprite(ResourceLocation atlasLocation, ResourceLocation name) {
        this.atlasLocation = atlasLocation;
        this.name = name;
    }

    public float getU0() {
        return 0.0F;
    }

    public float getU1() {
        return 1.0F;
    }

    public float getV0() {
        return 0.0F;
    }

    public float getV1() {
        return 1.0F;
    }

    @Override
    public String toString() {
        return "TextureAtlasSprite{" + name + " in " + atlasLocation + "}";
    }
}
