// Stand-in for net.minecraft.world.level.levelgen.placement.PlacementModifier (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.levelgen.placement;

/** One step of a placed feature's placement (world generation is not simulated). */
public abstract class PlacementModifier {
}
