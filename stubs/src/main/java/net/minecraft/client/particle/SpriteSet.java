// Stand-in for net.minecraft.client.particle.SpriteSet (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;

public interface SpriteSet {
    /** The frame for a particle {@code age} ticks into a life of {@code lifetime} ticks. */
    TextureAtlasSprite get(int age, int lifetime);

    TextureAtlasSprite get(RandomSource random);
}
