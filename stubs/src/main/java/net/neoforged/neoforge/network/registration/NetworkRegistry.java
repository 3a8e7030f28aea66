// Stand-in for net.neoforged.neoforge.network.registration.NetworkRegistry (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * The payload types registered through {@link PayloadRegistrar}, each with its codec and a handler per direction,
 * and the delivery that {@code PacketDistributor} uses: encode into a real buffer, decode a fresh payload, hand it
 * to the receiving side's handler.
 */
public final class NetworkRegistry {
    private static final Map<ResourceLocation, Registration> PAYLOADS = new LinkedHashMap<>();

    private NetworkRegistry() {
    }

    /** Forgets every registration; a new load registers them again. */
    public static void clear() {
        PAYLOADS.clear();
    }

    /** Stand-in only (for the host): how many payload types are registered. */
    public static int payloadTypeCount() {
        return PAYLOADS.size();
    }

    static void register(CustomPacketPayload.Type<?> type, StreamCodec<? super RegistryFriendlyByteBuf, ?> codec,
                         IPayloadHandler<?> handler, boolean toClient, boolean toServer, String version, boolean optional) {
        ResourceLocation id = type.id();
        if (PAYLOADS.containsKey(id)) {
            throw new IllegalStateException("Payload type " + id + " is already registered");
        }
        PAYLOADS.put(id, new Registration(codec, toClient ? handler : null, toServer ? handler : null, version, optional));
    }

    /**
     * Encodes the payload with its type's codec into a fresh {@link RegistryFriendlyByteBuf} and decodes it again;
     * throws if its type is not registered for that direction, or if the codec leaves bytes unread.
     */
    public static CustomPacketPayload roundTrip(CustomPacketPayload payload, PacketFlow flow, RegistryAccess registryAccess) {
        Registration registration = registration(payload, flow);
        @SuppressWarnings("unchecked")
        StreamCodec<? super RegistryFriendlyByteBuf, CustomPacketPayload> codec =
                (StreamCodec<? super RegistryFriendlyByteBuf, CustomPacketPayload>) registration.codec;
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), registryAccess);
        try {
            codec.encode(buf, payload);
            CustomPacketPayload decoded = codec.decode(buf);
            if (buf.readableBytes() > 0) {
                throw new IllegalStateException("Payload " + payload.type().id() + " was larger than I expected, found "
                        + buf.readableBytes() + " bytes extra whilst reading it");
            }
            return decoded;
        } finally {
            buf.release();
        }
    }

    /** Calls the handler registered for the payload's type and direction, with the receiving side's player. */
    public static void handle(CustomPacketPayload payload, PacketFlow flow, Player receiver) {
        @SuppressWarnings("unchecked")
        IPayloadHandler<CustomPacketPayload> handler = (IPayloadHandler<CustomPacketPayload>) registration(payload, flow).handler(flow);
        handler.handle(payload, new Context(receiver, flow));
    }

    private static Registration registration(CustomPacketPayload payload, PacketFlow flow) {
        ResourceLocation id = payload.type().id();
        Registration registration = PAYLOADS.get(id);
        if (registration == null || registration.handler(flow) == null) {
            throw new UnsupportedOperationException("Payload " + id + " may not be sent "
                    + (flow == PacketFlow.CLIENTBOUND ? "to the client" : "to the server") + ": no handler is registered for that direction");
        }
        return registration;
    }

    private record Registration(StreamCodec<? super RegistryFriendlyByteBuf, ?> codec,
                                IPayloadHandler<?> clientHandler, IPayloadHandler<?> serverHandler,
                                String version, boolean optional) {
        IPayloadHandler<?> handler(PacketFlow flow) {
            return flow == PacketFlow.CLIENTBOUND ? this.clientHandler : this.serverHandler;
        }
    }

    private record Context(Player player, PacketFlow flow) implements IPayloadContext {
        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            task.run();
            return CompletableFuture.completedFuture(null);
        }

        @Override
        public <T> CompletableFuture<T> enqueueWork(Supplier<T> task) {
            return CompletableFuture.completedFuture(task.get());
        }
    }
}
