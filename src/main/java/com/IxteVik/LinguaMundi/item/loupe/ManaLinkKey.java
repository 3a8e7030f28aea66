/*
 * A value key for a directed mana link: source, target and link type. It has a byte-buffer
 * encoding and a field-wise match check, and records compare it by value.
 */
package com.IxteVik.LinguaMundi.item.loupe;

import com.IxteVik.LinguaMundi.item.loupe.visual.ManaLinkVisualType;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;

public record ManaLinkKey(BlockPos from, BlockPos to, ManaLinkVisualType type) {
    /**
     * Copies both positions as immutable, so a mutable position cannot change the key after it has
     * been placed in a set.
     */
    public static ManaLinkKey of(BlockPos from, BlockPos to, ManaLinkVisualType type) {
        return new ManaLinkKey(from.immutable(), to.immutable(), type);
    }

    /**
     * Reads the fields in the same order write() writes them (from, to, type); changing one side
     * alone breaks decoding.
     */
    public static ManaLinkKey read(FriendlyByteBuf buf) {
        BlockPos from = buf.readBlockPos();
        BlockPos to = buf.readBlockPos();
        ManaLinkVisualType type = buf.readEnum(ManaLinkVisualType.class);
        return new ManaLinkKey(from, to, type);
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeBlockPos(from);
        buf.writeBlockPos(to);
        buf.writeEnum(type);
    }

    /**
     * Direction-sensitive, like equals: swapping from and to gives false.
     */
    public boolean matches(BlockPos from, BlockPos to, ManaLinkVisualType type) {
        return this.type == type && Objects.equals(this.from, from) && Objects.equals(this.to, to);
    }
}
