// Stand-in for net.minecraft.world.level.levelgen.placement.InSquarePlacement (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.levelgen.placement;

public class InSquarePlacement extends PlacementModifier {
    private static final InSquarePlacement INSTANCE = new InSquarePlacement();

    public static InSquarePlacement spread() {
        return INSTANCE;
    }
}
