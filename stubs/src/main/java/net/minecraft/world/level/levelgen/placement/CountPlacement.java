// Stand-in for net.minecraft.world.level.levelgen.placement.CountPlacement (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.levelgen.placement;

public class CountPlacement extends PlacementModifier {
    private final int count;

    private CountPlacement(int count) {
        this.count = count;
    }

    public static CountPlacement of(int count) {
        return new CountPlacement(count);
    }

    @Override
    public String toString() {
        return "count[" + count + "]";
    }
}
