// Stand-in for net.minecraft.world.level.levelgen.placement.BiomeFilter (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.levelgen.placement;

public class BiomeFilter extends PlacementModifier {
    private static final BiomeFilter INSTANCE = new BiomeFilter();

    public static BiomeFilter biome() {
        return INSTANCE;
    }
}
