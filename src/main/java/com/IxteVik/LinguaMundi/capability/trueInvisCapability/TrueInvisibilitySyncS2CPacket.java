/*
 * Server-to-client payload carrying an entity id and its true-invisibility flag. The stream codec
 * writes the int and then the boolean, and reads them back in the same order. handle does not
 * apply the value itself; it queues ClientPacketHandlers.handleInvisibilitySync through the
 * payload context.
 */
package com.IxteVik.LinguaMundi.capability.trueInvisCapability;

import com.IxteVik.LinguaMundi.spellUtil.Network.ClientPacketHandlers;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class TrueInvisibilitySyncS2CPacket implements CustomPacketPayload {

    public static final Type<TrueInvisibilitySyncS2CPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("lingua_mundi", "true_invisibility_sync"));

    public static final StreamCodec<RegistryFriendlyByteBuf, TrueInvisibilitySyncS2CPacket> STREAM_CODEC =
            StreamCodec.of(
                    (buf, packet) -> write(buf, packet),
                    buf -> read(buf)
            );

    /**
     * The network id from getId on the server, which the client handler uses to find the entity.
     */
    private final int entityId;
    private final boolean trueInvisible;

    public TrueInvisibilitySyncS2CPacket(int entityId, boolean trueInvisible) {
        this.entityId = entityId;
        this.trueInvisible = trueInvisible;
    }

    /**
     * The read order must mirror write; swapping the two reads would misinterpret the bytes.
     */
    private static TrueInvisibilitySyncS2CPacket read(RegistryFriendlyByteBuf buf) {
        return new TrueInvisibilitySyncS2CPacket(buf.readInt(), buf.readBoolean());
    }

    private static void write(RegistryFriendlyByteBuf buf, TrueInvisibilitySyncS2CPacket packet) {
        buf.writeInt(packet.entityId);
        buf.writeBoolean(packet.trueInvisible);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * enqueueWork moves the update off the network thread onto the game thread, where touching
     * client entities is allowed.
     */
    public static void handle(TrueInvisibilitySyncS2CPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> ClientPacketHandlers.handleInvisibilitySync(packet));
    }

    public int getEntityId() {
        return entityId;
    }

    public boolean isTrueInvisible() {
        return trueInvisible;
    }
}
