// Stand-in for net.minecraft.world.level.levelgen.heightproviders.HeightProvider (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.levelgen.heightproviders;

/** A distribution of heights for feature placement (world generation is not simulated). */
public abstract class HeightProvider {
}
