// Stand-in for net.minecraft.world.flag.FeatureFlags (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.flag;

public class FeatureFlags {
    public static final FeatureFlag VANILLA = new FeatureFlag(0);
    public static final FeatureFlagSet VANILLA_SET = FeatureFlagSet.of(VANILLA);
    public static final FeatureFlagSet DEFAULT_FLAGS = VANILLA_SET;
}
