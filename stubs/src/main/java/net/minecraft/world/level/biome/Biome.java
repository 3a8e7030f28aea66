// Stand-in for net.minecraft.world.level.biome.Biome (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.biome;

/** A biome; the stand-in's worlds have no biome data. */
public final class Biome {
}
