// Stand-in for net.neoforged.neoforge.common.CommonHooks (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.neoforge.common;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.event.level.BlockEvent;

public class CommonHooks {
    /**
     * Posts the break event for a player about to break a block; a spectator's break starts cancelled.
     */
    public static BlockEvent.BreakEvent fireBlockBreak(Level level, GameType gameType, ServerPlayer entityPlayer, BlockPos pos, BlockState state) {
        BlockEvent.BreakEvent event = new BlockEvent.BreakEvent(level, pos, state, entityPlayer);
        // NeoForge also pre-cancels on held-item and adventure-mode checks.
        if (gameType == GameType.SPECTATOR) {
            event.setCanceled(true);
        }
        NeoForge.EVENT_BUS.post(event);
        return event;
    }
}
