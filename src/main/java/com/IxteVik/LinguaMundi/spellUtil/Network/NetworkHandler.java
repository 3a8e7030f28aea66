/*
 * Registers the mod's network payloads and offers thin send helpers. register attaches
 * registerPayloads to the mod event bus, so it must be called before that bus fires the payload
 * registration event. Each payload is bound to its type, stream codec and handler under one
 * protocol version. Client-bound handlers ignore the context and delegate to ClientPacketHandlers.
 * Server-bound ones receive the context, either through ServerPacketHandlers or a handle method on
 * the packet itself.
 */
package com.IxteVik.LinguaMundi.spellUtil.Network;

import com.IxteVik.LinguaMundi.block.DraftingTableBlock.C2SActiveGlyphSyncPacket;
import com.IxteVik.LinguaMundi.capability.glyphCapability.GlyphSyncPacket;
import com.IxteVik.LinguaMundi.capability.manaCapability.ManaSyncPacket;
import com.IxteVik.LinguaMundi.capability.trueInvisCapability.TrueInvisibilitySyncS2CPacket;
import com.IxteVik.LinguaMundi.effect.wingsEffect.C2SStartWingFlight;
import com.IxteVik.LinguaMundi.item.loupe.packet.ManaFlowVisualS2CPacket;
import com.IxteVik.LinguaMundi.item.loupe.packet.ManaNetworkSurveyS2CPacket;
import com.IxteVik.LinguaMundi.item.speciesHolders.abacus.AbacusScrollC2SPacket;
import com.IxteVik.LinguaMundi.spellUtil.specialEffects.screenShake.S2CExplosionFX;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class NetworkHandler {

    /**
     * This version string is given to the registrar for every payload below, so changing it
     * changes the version all of them are registered under.
     */
    private static final String PROTOCOL = "1";

    private NetworkHandler() {
    }

    public static void register(IEventBus modEventBus) {
        // Only the listener is attached here, and the actual registration runs later when the
        // event fires.
        modEventBus.addListener(NetworkHandler::registerPayloads);
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // All payloads share this one registrar, and therefore the same protocol version.
        PayloadRegistrar registrar = event.registrar(PROTOCOL);

        // Client-bound: the context is dropped because the client handler needs only the packet.
        registrar.playToClient(
                ManaSyncPacket.TYPE,
                ManaSyncPacket.STREAM_CODEC,
                (packet, context) -> ClientPacketHandlers.handleManaSync(packet)
        );

        registrar.playToClient(
                GlyphSyncPacket.TYPE,
                GlyphSyncPacket.STREAM_CODEC,
                (packet, context) -> ClientPacketHandlers.handleGlyphSync(packet)
        );

        // Server-bound: the context is passed on so the handler can find the sending player.
        registrar.playToServer(
                C2SActiveGlyphSyncPacket.TYPE,
                C2SActiveGlyphSyncPacket.STREAM_CODEC,
                (packet, context) -> ServerPacketHandlers.handleActiveGlyphSync(packet, context)
        );

        registrar.playToClient(
                S2CExplosionFX.TYPE,
                S2CExplosionFX.STREAM_CODEC,
                (packet, context) -> ClientPacketHandlers.onExplosionFx(packet)
        );

        // This payload handles itself through its own static handle method, which receives packet
        // and context directly.
        registrar.playToServer(
                C2SStartWingFlight.TYPE,
                C2SStartWingFlight.STREAM_CODEC,
                C2SStartWingFlight::handle
        );

        registrar.playToClient(
                TrueInvisibilitySyncS2CPacket.TYPE,
                TrueInvisibilitySyncS2CPacket.STREAM_CODEC,
                (packet, context) -> ClientPacketHandlers.handleInvisibilitySync(packet)
        );

        registrar.playToClient(
                ManaNetworkSurveyS2CPacket.TYPE,
                ManaNetworkSurveyS2CPacket.STREAM_CODEC,
                (packet, context) -> ClientPacketHandlers.handleLoupeSurvey(packet)
        );

        registrar.playToClient(
                ManaFlowVisualS2CPacket.TYPE,
                ManaFlowVisualS2CPacket.STREAM_CODEC,
                (packet, context) -> ClientPacketHandlers.handleLoupeFlow(packet)
        );

        // Abacus scrolling is sent from the client and handled by the packet's own handle method.
        registrar.playToServer(
                AbacusScrollC2SPacket.TYPE,
                AbacusScrollC2SPacket.STREAM_CODEC,
                AbacusScrollC2SPacket::handle
        );
    }

    public static void sendToNear(ServerLevel server, Vec3 pos, double r, CustomPacketPayload msg) {
        // Passing null as the excluded player means no one in range is skipped. Every player
        // within radius r of pos in that level receives the message.
        PacketDistributor.sendToPlayersNear(
                server,
                null,
                pos.x,
                pos.y,
                pos.z,
                r,
                msg
        );
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload msg) {
        // The message is sent only to this one player's connection.
        PacketDistributor.sendToPlayer(player, msg);
    }

    public static void sendToServer(CustomPacketPayload msg) {
        // Sent from the client to the server, where it is dispatched to the matching playToServer
        // handler.
        PacketDistributor.sendToServer(msg);
    }
}
