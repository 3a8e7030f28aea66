// Stand-in for net.minecraft.world.flag.FeatureElement (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.flag;

public interface FeatureElement {
}
