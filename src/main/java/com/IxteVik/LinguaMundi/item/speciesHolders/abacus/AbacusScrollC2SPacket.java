/*
 * Carries a hand and a scroll step from client to server. `STREAM_CODEC` routes through `write`
 * and `read`, which encode the hand enum followed by the int delta. `handle` rechecks that the
 * named hand still holds an abacus, reduces the delta to its sign, applies that one step and marks
 * the inventory changed. `type` returns `TYPE` so the payload is matched to its registration.
 */
package com.IxteVik.LinguaMundi.item.speciesHolders.abacus;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Sent from client to server when the player scrolls while shift is held.
 *
 * The client may predict and show the number instantly, but the server is the
 * authoritative source of truth.
 */
public record AbacusScrollC2SPacket(InteractionHand hand, int delta) implements CustomPacketPayload {

    /**
     * The payload is identified as "lingua_mundi:abacus_scroll" on both sides.
     */
    public static final CustomPacketPayload.Type<AbacusScrollC2SPacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("lingua_mundi", "abacus_scroll"));

    public static final StreamCodec<RegistryFriendlyByteBuf, AbacusScrollC2SPacket> STREAM_CODEC =
            StreamCodec.ofMember(
                    (packet, buf) -> packet.write(buf),
                    AbacusScrollC2SPacket::read
            );

    /**
     * Fields must be read in the same order `write` puts them: hand first, then delta.
     */
    public static AbacusScrollC2SPacket read(RegistryFriendlyByteBuf buf) {
        InteractionHand hand = buf.readEnum(InteractionHand.class);
        int delta = buf.readInt();

        return new AbacusScrollC2SPacket(hand, delta);
    }

    public void write(RegistryFriendlyByteBuf buf) {
        buf.writeEnum(hand);
        buf.writeInt(delta);
    }

    public static void handle(AbacusScrollC2SPacket packet, IPayloadContext context) {
        // Only server players are handled; any other context player is ignored.
        if (context.player() instanceof ServerPlayer player) {
            ItemStack stack = player.getItemInHand(packet.hand);

            // The hand may no longer hold an abacus by the time the packet arrives, so the item is
            // checked again here.
            if (!(stack.getItem() instanceof AbacusItem)) {
                return;
            }

            // Any sent delta is reduced to its sign. For example, 50 becomes 1 and -7 becomes -1,
            // so each packet moves the number by at most one step.
            int safeDelta = Integer.compare(packet.delta, 0);

            if (safeDelta == 0) {
                return;
            }

            AbacusItem.addNumber(stack, safeDelta);

            // Marks the inventory as changed after the number is written into the stack.
            player.getInventory().setChanged();
        }
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
