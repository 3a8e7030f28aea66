/*
 * Immutable snapshot of a player's mana state sent from server to client. It holds current and max
 * mana, the tick of the last change, the regen amount, three boost counters and two threshold
 * flags. STREAM_CODEC writes these as fixed-width values in declaration order, and read rebuilds
 * them positionally. handle passes the decoded packet to ClientPacketHandlers on the game thread.
 */
package com.IxteVik.LinguaMundi.capability.manaCapability;

import com.IxteVik.LinguaMundi.spellUtil.Network.ClientPacketHandlers;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ManaSyncPacket implements CustomPacketPayload {
  public static final CustomPacketPayload.Type<ManaSyncPacket> TYPE = new CustomPacketPayload.Type<>(
      ResourceLocation.fromNamespaceAndPath("lingua_mundi", "mana_sync")
  );

  /**
   * Encoder and decoder must keep the same field order; reordering either side would shift every
   * later field and corrupt it.
   */
  public static final StreamCodec<RegistryFriendlyByteBuf, ManaSyncPacket> STREAM_CODEC = StreamCodec.of(
      (buf, packet) -> write(buf, packet),
      ManaSyncPacket::read
  );

  private final int currentMana;
  private final int maxMana;
  /**
   * Sent as a long, so it takes 8 bytes on the wire, against 4 for each int.
   */
  private final long lastModifiedTick;

  /**
   * Named manaRegen here; the constructor takes it as regen, and getManaRegen exposes it.
   */
  private final int manaRegen;

  private final int boostCountTier1;
  private final int boostCountTier2;
  private final int boostCountTier3;
  private final boolean firstThreshold;
  private final boolean secondThreshold;

  public ManaSyncPacket(int currentMana,
                        int maxMana,
                        long lastModifiedTick,
                        int regen,
                        int boost1,
                        int boost2,
                        int boost3,
                        boolean first,
                        boolean second) {
    this.currentMana = currentMana;
    this.maxMana = maxMana;
    this.lastModifiedTick = lastModifiedTick;
    this.manaRegen = regen;
    this.boostCountTier1 = boost1;
    this.boostCountTier2 = boost2;
    this.boostCountTier3 = boost3;
    this.firstThreshold = first;
    this.secondThreshold = second;
  }

  /**
   * Arguments are read in constructor order, which matches write; for example, the third value
   * read is the 8-byte long for lastModifiedTick.
   */
  private static ManaSyncPacket read(RegistryFriendlyByteBuf buf) {
    return new ManaSyncPacket(
        buf.readInt(),
        buf.readInt(),
        buf.readLong(),
        buf.readInt(),
        buf.readInt(),
        buf.readInt(),
        buf.readInt(),
        buf.readBoolean(),
        buf.readBoolean()
    );
  }

  /**
   * The body has a fixed size: six ints at 4 bytes, one long at 8 and two booleans at 1 byte each
   * make 34 bytes per packet.
   */
  private static void write(RegistryFriendlyByteBuf buf, ManaSyncPacket packet) {
    buf.writeInt(packet.currentMana);
    buf.writeInt(packet.maxMana);
    buf.writeLong(packet.lastModifiedTick);
    buf.writeInt(packet.manaRegen);
    buf.writeInt(packet.boostCountTier1);
    buf.writeInt(packet.boostCountTier2);
    buf.writeInt(packet.boostCountTier3);
    buf.writeBoolean(packet.firstThreshold);
    buf.writeBoolean(packet.secondThreshold);
  }

  @Override
  public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
    return TYPE;
  }

  public int getMaxMana() {
    return maxMana;
  }

  public int getCurrentMana() {
    return currentMana;
  }

  public long getLastModifiedTick() {
    return lastModifiedTick;
  }

  public int getManaRegen() {
    return manaRegen;
  }

  public int getBoostCountTier1() {
    return boostCountTier1;
  }

  public int getBoostCountTier2() {
    return boostCountTier2;
  }

  public int getBoostCountTier3() {
    return boostCountTier3;
  }

  public boolean isFirstThreshold() {
    return firstThreshold;
  }

  public boolean isSecondThreshold() {
    return secondThreshold;
  }

  /**
   * Decoding happens off the main thread; enqueueWork moves the application of the values onto the
   * game thread.
   */
  public static void handle(ManaSyncPacket packet, IPayloadContext context) {
    context.enqueueWork(() -> ClientPacketHandlers.handleManaSync(packet));
  }
}
