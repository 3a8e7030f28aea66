package com.IxteVik.LinguaMundi.spellUtil.Network;

import com.IxteVik.LinguaMundi.block.DraftingTableBlock.C2SActiveGlyphSyncPacket;
import com.IxteVik.LinguaMundi.block.DraftingTableBlock.DraftingTableBlockEntity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server-side packet handlers.
 *
 * <p>
 * Handlers here are registered with {@code playToServer} in
 * {@link NetworkHandler} and may therefore use {@link ServerPlayer}
 * and other server-only classes.
 * </p>
 */
public final class ServerPacketHandlers {

    private ServerPacketHandlers() {}

    public static void handleActiveGlyphSync(C2SActiveGlyphSyncPacket packet, IPayloadContext context) {
        // Only a server player is accepted; any other context player drops the packet.
        if (!(context.player() instanceof ServerPlayer player)) {
            return;
        }
        // Ignore positions whose chunk is not loaded in the player's level
        if (!player.level().hasChunkAt(packet.getPos())) {
            return;
        }
        if (player.level().getBlockEntity(packet.getPos()) instanceof DraftingTableBlockEntity be) {
            // Only accept updates for tables within the player's interaction range
            if (!Container.stillValidBlockEntity(be, player)) {
                return;
            }
            be.setGlyphsFromTag(packet.getGlyphs());
            // Marking the entity changed makes the new glyphs save with the chunk.
            be.setChanged();
            // Flag 3 notifies neighbours and sends the block update to clients, so other viewers
            // see the new glyphs.
            player.level().sendBlockUpdated(packet.getPos(), be.getBlockState(), be.getBlockState(), Block.UPDATE_ALL);
        }
    }
}
