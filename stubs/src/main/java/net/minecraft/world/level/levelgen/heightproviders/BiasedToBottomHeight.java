// Stand-in for net.minecraft.world.level.levelgen.heightproviders.BiasedToBottomHeight (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.levelgen.heightproviders;

import net.minecraft.world.level.levelgen.VerticalAnchor;

public class BiasedToBottomHeight extends HeightProvider {
    private final VerticalAnchor minInclusive;
    private final VerticalAnchor maxInclusive;
    private final int inner;

    private BiasedToBottomHeight(VerticalAnchor minInclusive, VerticalAnchor maxInclusive, int inner) {
        this.minInclusive = minInclusive;
        this.maxInclusive = maxInclusive;
        this.inner = inner;
    }

    public static BiasedToBottomHeight of(VerticalAnchor minInclusive, VerticalAnchor maxInclusive, int inner) {
        return new BiasedToBottomHeight(minInclusive, maxInclusive, inner);
    }

    /**
     * Only text here; Minecraft's version also samples heights skewed toward the lower anchor.
     */
    @Override
    public String toString() {
        return "biased[" + minInclusive + "-" + maxInclusive + " inner: " + inner + "]";
    }
}
