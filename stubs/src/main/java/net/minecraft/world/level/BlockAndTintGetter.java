// Stand-in for net.minecraft.world.level.BlockAndTintGetter (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

/** Light is not simulated by the stand-in: every light value reads 0. */
public interface BlockAndTintGetter extends BlockGetter {
    default int getBrightness(LightLayer layer, BlockPos pos) {
        return 0;
    }
}
