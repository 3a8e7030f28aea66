// Stand-in for net.neoforged.neoforge.network.PacketDistributor (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.neoforge.network;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Sends payloads between the integrated server and the client. Each payload is encoded with its type's codec and
 * decoded again for every receiver. A server-bound payload reaches the server handler as sent by the host's
 * server player. A client-bound payload reaches the client handler only when a client player exists and the
 * receiver is the host's server player (the one the client plays); otherwise it is dropped after decoding.
 * "Tracking" an entity is taken as being in the same level.
 */
public final class PacketDistributor {

    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        ServerPlayer sender = server == null ? null : hostPlayer(server);
        // The real class sends this over the client's own connection; here it needs an integrated
        // server with at least one player, and throws otherwise.
        if (sender == null) {
            throw new IllegalStateException("No server player to receive " + payload.type().id());
        }
        for (CustomPacketPayload p : all(payload, payloads)) {
            CustomPacketPayload decoded = NetworkRegistry.roundTrip(p, PacketFlow.SERVERBOUND, server.registryAccess());
            NetworkRegistry.handle(decoded, PacketFlow.SERVERBOUND, sender);
        }
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        for (CustomPacketPayload p : all(payload, payloads)) {
            toClient(player, p);
        }
    }

    public static void sendToPlayersNear(ServerLevel level, @Nullable ServerPlayer excluded, double x, double y, double z,
                                         double radius, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        List<ServerPlayer> players = new ArrayList<>(level.players());
        for (ServerPlayer player : players) {
            if (player != excluded && player.distanceToSqr(x, y, z) < radius * radius) {
                sendToPlayer(player, payload, payloads);
            }
        }
    }

    private static void toClient(ServerPlayer receiver, CustomPacketPayload payload) {
        CustomPacketPayload decoded = NetworkRegistry.roundTrip(payload, PacketFlow.CLIENTBOUND, receiver.level().registryAccess());
        Minecraft minecraft = Minecraft.getInstance();
        Player clientPlayer = minecraft == null ? null : minecraft.player;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (clientPlayer != null && server != null && hostPlayer(server) == receiver) {
            NetworkRegistry.handle(decoded, PacketFlow.CLIENTBOUND, clientPlayer);
        }
    }

    /** The server player the client plays: the one with the client player's UUID, else the first one. */
    @Nullable
    private static ServerPlayer hostPlayer(MinecraftServer server) {
        List<ServerPlayer> players = server.getPlayerList().getPlayers();
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft != null && minecraft.player != null) {
            for (ServerPlayer player : players) {
                if (player.getUUID().equals(minecraft.player.getUUID())) {
                    return player;
                }
            }
        }
        return players.isEmpty() ? null : players.get(0);
    }

    private static List<CustomPacketPayload> all(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        List<CustomPacketPayload> list = new ArrayList<>(payloads.length + 1);
        list.add(payload);
        list.addAll(List.of(payloads));
        return list;
    }
}
