// Stand-in for net.minecraft.world.flag.FeatureFlagSet (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.flag;

/** A set of feature flags as bits. */
public final class FeatureFlagSet {
    private static final FeatureFlagSet EMPTY = new FeatureFlagSet(0L);

    private final long mask;

    private FeatureFlagSet(long mask) {
        this.mask = mask;
    }

    public static FeatureFlagSet of(FeatureFlag flag, FeatureFlag... others) {
        long mask = 1L << flag.index;
        for (FeatureFlag f : others) {
            mask |= 1L << f.index;
        }
        return new FeatureFlagSet(mask);
    }

    @Override
    public boolean equals(Object o) {
        // Compares bits only; the game also compares universes.
        return o instanceof FeatureFlagSet s && s.mask == mask;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mask);
    }
}
