/*
 * Carries a drafting table position and a list of NBT glyph tags from client to server. The codec
 * writes the position, then a var-int count, then each tag in order. Reading mirrors that order
 * exactly, so read and write must change together.
 */
package com.IxteVik.LinguaMundi.block.DraftingTableBlock;

import com.IxteVik.LinguaMundi.LinguaMundiMod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Sent from the client to the server with the player's active-glyph list
 * and a drafting table position.
 */
public class C2SActiveGlyphSyncPacket implements CustomPacketPayload {

    public static final Type<C2SActiveGlyphSyncPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(LinguaMundiMod.MODID, "active_glyph_sync"));

    /**
     * ofMember pairs the instance write method as encoder with the static read as decoder.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, C2SActiveGlyphSyncPacket> STREAM_CODEC =
            StreamCodec.ofMember(C2SActiveGlyphSyncPacket::write, C2SActiveGlyphSyncPacket::read);

    private final BlockPos pos;
    private final List<CompoundTag> glyphs;

    public C2SActiveGlyphSyncPacket(BlockPos pos, List<CompoundTag> glyphs) {
        this.pos    = pos;
        this.glyphs = glyphs;
    }

    public static C2SActiveGlyphSyncPacket read(RegistryFriendlyByteBuf buf) {
        BlockPos pos  = buf.readBlockPos();
        int size      = buf.readVarInt();
        // The initial capacity is capped at the bytes left in the buffer, so a large declared
        // count cannot pre-size the list beyond what the payload could hold. The loop still reads
        // size entries.
        List<CompoundTag> glyphs = new ArrayList<>(Math.min(size, buf.readableBytes()));
        for (int i = 0; i < size; i++) {
            CompoundTag tag = buf.readNbt();
            // A null tag becomes an empty compound, so the list keeps one entry per written slot
            // and indices stay aligned.
            if (tag != null) glyphs.add(tag);
            else             glyphs.add(new CompoundTag());
        }
        return new C2SActiveGlyphSyncPacket(pos, glyphs);
    }

    public void write(RegistryFriendlyByteBuf buf) {
        buf.writeBlockPos(pos);
        buf.writeVarInt(glyphs.size());
        for (CompoundTag tag : glyphs) buf.writeNbt(tag);
    }

    public BlockPos getPos()            { return pos; }
    public List<CompoundTag> getGlyphs() { return glyphs; }

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
