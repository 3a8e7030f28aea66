// Stand-in for net.minecraft.world.level.LevelReader (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;

public interface LevelReader extends BlockAndTintGetter, CollisionGetter, SignalGetter {
    boolean isClientSide();

    RegistryAccess registryAccess();

    default boolean isEmptyBlock(BlockPos pos) {
        return getBlockState(pos).isAir();
    }

    default boolean hasChunkAt(BlockPos pos) {
        return hasChunkAt(pos.getX(), pos.getZ());
    }

    /** Every chunk is loaded in the stand-in. */
    default boolean hasChunkAt(int x, int z) {
        return true;
    }
}
