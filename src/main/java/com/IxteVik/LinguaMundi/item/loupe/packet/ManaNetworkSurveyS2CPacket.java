package com.IxteVik.LinguaMundi.item.loupe.packet;

import com.IxteVik.LinguaMundi.item.loupe.visual.LoupeSurveyMode;
import com.IxteVik.LinguaMundi.item.loupe.visual.ManaLinkVisual;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Server-to-client payload carrying one survey of a mana network: its links, how long the client
 * shows them, the surveyed block and the survey mode. An empty list clears the display.
 */
public record ManaNetworkSurveyS2CPacket(
        List<ManaLinkVisual> links,
        int durationTicks,
        BlockPos origin,
        LoupeSurveyMode mode) implements CustomPacketPayload {

    /**
     * The receiver must register its handler under this same namespace and path.
     */
    public static final CustomPacketPayload.Type<ManaNetworkSurveyS2CPacket> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "mana_network_survey"));

    /**
     * read and write handle fields in the same order: links, duration, origin, mode.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ManaNetworkSurveyS2CPacket> STREAM_CODEC = StreamCodec
            .ofMember(ManaNetworkSurveyS2CPacket::write, ManaNetworkSurveyS2CPacket::read);

    /**
     * Must mirror write field for field. Any change to one needs the same change to the other.
     */
    public static ManaNetworkSurveyS2CPacket read(RegistryFriendlyByteBuf buf) {
        return new ManaNetworkSurveyS2CPacket(
                buf.readList(ManaLinkVisual::read),
                buf.readVarInt(),
                buf.readBlockPos(),
                buf.readEnum(LoupeSurveyMode.class));
    }

    public void write(RegistryFriendlyByteBuf buf) {
        // Each link uses its own write, which ManaLinkVisual::read must undo exactly.
        buf.writeCollection(links, (b, link) -> link.write(b));
        buf.writeVarInt(durationTicks);
        buf.writeBlockPos(origin);
        // The enum travels as its ordinal, so reordering LoupeSurveyMode constants changes what a
        // given value means on the other side.
        buf.writeEnum(mode);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
