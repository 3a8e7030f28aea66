// Stand-in for net.minecraft.world.flag.FeatureFlag (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.flag;

public class FeatureFlag {
    final int index;

    FeatureFlag(int index) {
        this.index = index;
    }
}
