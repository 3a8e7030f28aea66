/*
 * Carries a mana flow between two block positions, with its link type and an amount, as a custom
 * payload. write and read must keep the same fields in the same order (from, to, enum ordinal,
 * then varint amount), or decoding misaligns.
 */
package com.IxteVik.LinguaMundi.item.loupe.packet;

import com.IxteVik.LinguaMundi.item.loupe.visual.ManaLinkVisualType;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ManaFlowVisualS2CPacket(
        BlockPos from,
        BlockPos to,
        ManaLinkVisualType visualType,
        int amount) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<ManaFlowVisualS2CPacket> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "mana_flow_visual"));

    /**
     * Binds write as the encoder and read as the decoder, so any field added to the record must be
     * added to both methods.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ManaFlowVisualS2CPacket> STREAM_CODEC = StreamCodec
            .ofMember(ManaFlowVisualS2CPacket::write, ManaFlowVisualS2CPacket::read);

    public static ManaFlowVisualS2CPacket read(RegistryFriendlyByteBuf buf) {
        return new ManaFlowVisualS2CPacket(
                buf.readBlockPos(),
                buf.readBlockPos(),
                buf.readEnum(ManaLinkVisualType.class),
                buf.readVarInt());
    }

    public void write(RegistryFriendlyByteBuf buf) {
        buf.writeBlockPos(from);
        buf.writeBlockPos(to);
        buf.writeEnum(visualType);
        buf.writeVarInt(amount);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
