/*
 * Empty client-to-server request to start gliding for a player who has the WINGS effect. The
 * server rechecks the conditions on its own copy of the player before calling startFallFlying. A
 * request is ignored unless the player is airborne, out of water, not already gliding and has a
 * recorded fall.
 */
package com.IxteVik.LinguaMundi.effect.wingsEffect;

import com.IxteVik.LinguaMundi.setup.EffectInit;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record C2SStartWingFlight() implements CustomPacketPayload {

    public static final Type<C2SStartWingFlight> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "start_wing_flight")
    );

    /**
     * The payload has no fields: write emits nothing and read builds a fresh instance.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, C2SStartWingFlight> STREAM_CODEC =
            StreamCodec.ofMember(C2SStartWingFlight::write, C2SStartWingFlight::read);

    public static C2SStartWingFlight read(RegistryFriendlyByteBuf buf) {
        return new C2SStartWingFlight();
    }

    public void write(RegistryFriendlyByteBuf buf) {
    }

    public static void handle(final C2SStartWingFlight msg, final IPayloadContext ctx) {
        Player raw = ctx.player();
        // Anything other than a ServerPlayer is ignored.
        if (!(raw instanceof ServerPlayer player)) {
            return;
        }

        if (!player.hasEffect(EffectInit.WINGS)){
            return;
        }

        if (player.isFallFlying()) {
            return;
        }

        // The checks mirror the client's, but they are evaluated here against the server's state
        // of the player.
        if (player.onGround()) {
            return;
        }

        if (player.isInWaterOrBubble()) {
            return;
        }

        // Only once the server has recorded a fall since leaving the ground.
        if (player.fallDistance <= 0.0F) {
            return;
        }

        // This is reached only when every guard above has passed.
        player.startFallFlying();
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
