/*
 * One link to draw between two positions, with its link type and state, plus its buffer encoding.
 */
package com.IxteVik.LinguaMundi.item.loupe.visual;

import com.IxteVik.LinguaMundi.item.loupe.ManaLinkKey;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;

public record ManaLinkVisual(
        BlockPos from,
        BlockPos to,
        ManaLinkVisualType type,
        ManaLinkVisualState state) {
    /**
     * Stores immutable copies, so a mutable position that the caller keeps reusing cannot later
     * move a stored link.
     */
    public ManaLinkVisual {
        from = from.immutable();
        to = to.immutable();
    }

    /**
     * State is left out of the key, so an active link and a disabled link with the same ends and
     * type share one key.
     */
    public ManaLinkKey key() {
        return ManaLinkKey.of(from, to, type);
    }

    public boolean active() {
        return state == ManaLinkVisualState.ACTIVE;
    }

    public static ManaLinkVisual read(FriendlyByteBuf buf) {
        return new ManaLinkVisual(
                buf.readBlockPos(),
                buf.readBlockPos(),
                buf.readEnum(ManaLinkVisualType.class),
                buf.readEnum(ManaLinkVisualState.class));
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeBlockPos(from);
        buf.writeBlockPos(to);
        buf.writeEnum(type);
        buf.writeEnum(state);
    }
}
