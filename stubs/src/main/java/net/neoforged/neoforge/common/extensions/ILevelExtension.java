// Stand-in for net.neoforged.neoforge.common.extensions.ILevelExtension (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.neoforge.common.extensions;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.BlockCapability;

/** NeoForge's level hooks: block capability lookup through the providers registered for the block. */
public interface ILevelExtension {
    @Nullable
    default <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, @Nullable C context) {
        return capability.getCapability((Level) this, pos, null, null, context);
    }
}
