// Stand-in for net.neoforged.neoforge.common.extensions.IBlockEntityExtension (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.neoforge.common.extensions;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface IBlockEntityExtension {
    /** Reads the data a client receives with the chunk (what getUpdateTag wrote). */
    default void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        ((BlockEntity) this).loadWithComponents(tag, registries);
    }

    /** Called when the block entity joins a level. */
    default void onLoad() {
    }
}
