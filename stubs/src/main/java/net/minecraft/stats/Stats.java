// Stand-in for net.minecraft.stats.Stats (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

/** Ids of the custom statistics the mod awards (statistics are not counted in the stand-in). */
public class Stats {
    public static final ResourceLocation OPEN_ENDERCHEST = ResourceLocation.withDefaultNamespace("open_enderchest");

    private Stats() {
    }
}
