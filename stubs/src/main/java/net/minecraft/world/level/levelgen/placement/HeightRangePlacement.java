// Stand-in for net.minecraft.world.level.levelgen.placement.HeightRangePlacement (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.world.level.levelgen.VerticalAnchor;
import net.minecraft.world.level.levelgen.heightproviders.HeightProvider;

/** Picks the height from a {@link HeightProvider}; uniform and triangle ranges are kept as their anchors. */
public class HeightRangePlacement extends PlacementModifier {
    private final Object height;

    private HeightRangePlacement(Object height) {
        this.height = height;
    }

    public static HeightRangePlacement of(HeightProvider height) {
        return new HeightRangePlacement(height);
    }

    public static HeightRangePlacement uniform(VerticalAnchor minInclusive, VerticalAnchor maxInclusive) {
        return new HeightRangePlacement("uniform[" + minInclusive + "-" + maxInclusive + "]");
    }

    public static HeightRangePlacement triangle(VerticalAnchor minInclusive, VerticalAnchor maxInclusive) {
        return new HeightRangePlacement("triangle[" + minInclusive + "-" + maxInclusive + "]");
    }

    @Override
    public String toString() {
        return "height_range[" + height + "]";
    }
}
