/*
 * Network payload carrying a player's full set of unlocked glyph ids from server to client. The
 * codec writes a VarInt count followed by each id, and read consumes them in that same order.
 * handle defers applying the set to ClientPacketHandlers on the game thread.
 */
package com.IxteVik.LinguaMundi.capability.glyphCapability;

import com.IxteVik.LinguaMundi.spellUtil.Network.ClientPacketHandlers;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record GlyphSyncPacket(Set<ResourceLocation> unlockedGlyphs) implements CustomPacketPayload {
  public static final CustomPacketPayload.Type<GlyphSyncPacket> TYPE = new CustomPacketPayload.Type<>(
      ResourceLocation.fromNamespaceAndPath("lingua_mundi", "glyph_sync")
  );

  public static final StreamCodec<RegistryFriendlyByteBuf, GlyphSyncPacket> STREAM_CODEC = StreamCodec.of(
      (buf, packet) -> write(buf, packet),
      GlyphSyncPacket::read
  );

  /**
   * Reads exactly the count written first; a count of 3 means three id strings follow. A fresh
   * HashSet is built, so the decoded packet holds its own set.
   */
  private static GlyphSyncPacket read(RegistryFriendlyByteBuf buf) {
    int size = buf.readVarInt();
    Set<ResourceLocation> unlockedGlyphs = new HashSet<>();
    for (int i = 0; i < size; i++) {
      unlockedGlyphs.add(buf.readResourceLocation());
    }
    return new GlyphSyncPacket(unlockedGlyphs);
  }

  private static void write(RegistryFriendlyByteBuf buf, GlyphSyncPacket packet) {
    buf.writeVarInt(packet.unlockedGlyphs.size());
    for (ResourceLocation id : packet.unlockedGlyphs) {
      buf.writeResourceLocation(id);
    }
  }

  @Override
  public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
    return TYPE;
  }

  /**
   * enqueueWork runs the client handler on the main game thread instead of the network thread that
   * decoded the packet.
   */
  public static void handle(GlyphSyncPacket packet, IPayloadContext context) {
    context.enqueueWork(() -> ClientPacketHandlers.handleGlyphSync(packet));
  }

  public Set<ResourceLocation> getUnlockedGlyphs() {
    return unlockedGlyphs;
  }
}
