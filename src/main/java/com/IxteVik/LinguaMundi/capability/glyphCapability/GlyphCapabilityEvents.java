/*
 * Keeps each server player's unlocked-glyph set filled with the default glyphs and mirrored to
 * that player's client. Login, respawn, dimension change and clone each re-add the defaults to the
 * player's GLYPH_CAP data and then call syncGlyphs, which sends the whole set in one
 * GlyphSyncPacket. Clone first copies the old entity's set onto the new one, so unlocks carry over
 * to the replacement player.
 */
package com.IxteVik.LinguaMundi.capability.glyphCapability;

import com.IxteVik.LinguaMundi.setup.CapabilityInit;
import com.IxteVik.LinguaMundi.spellUtil.Network.NetworkHandler;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "lingua_mundi")
public final class GlyphCapabilityEvents {
  public static final ResourceLocation GLYPH_CAP_ID =
      ResourceLocation.fromNamespaceAndPath("lingua_mundi", "glyph_cap");

  private GlyphCapabilityEvents() {
  }

  @SubscribeEvent
  public static void onPlayerClone(PlayerEvent.Clone event) {
    // Only the server side copies and syncs; a client-side clone is left untouched.
    if (event.getEntity().level().isClientSide) {
      return;
    }

    // The new entity's attachment starts fresh, so without copying from the original entity every
    // non-default unlock would be lost.
    var oldGlyphs = event.getOriginal().getData(CapabilityInit.GLYPH_CAP);
    var newGlyphs = event.getEntity().getData(CapabilityInit.GLYPH_CAP);
    newGlyphs.copyFrom(oldGlyphs);
    newGlyphs.ensureDefaultComponents();

    if (event.getEntity() instanceof ServerPlayer sp) {
      syncGlyphs(sp);
    }
  }

  @SubscribeEvent
  public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
    if (event.getEntity() instanceof ServerPlayer sp) {
      var glyphs = sp.getData(CapabilityInit.GLYPH_CAP);
      glyphs.ensureDefaultComponents();
      syncGlyphs(sp);
    }
  }

  @SubscribeEvent
  public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
    if (event.getEntity() instanceof ServerPlayer sp) {
      var glyphs = sp.getData(CapabilityInit.GLYPH_CAP);
      glyphs.ensureDefaultComponents();
      syncGlyphs(sp);
    }
  }

  @SubscribeEvent
  public static void onPlayerChangedDim(PlayerEvent.PlayerChangedDimensionEvent event) {
    if (event.getEntity() instanceof ServerPlayer sp) {
      var glyphs = sp.getData(CapabilityInit.GLYPH_CAP);
      glyphs.ensureDefaultComponents();
      syncGlyphs(sp);
    }
  }

  /**
   * Accepts any Player so callers need not cast; non-server players are ignored. The packet
   * carries the full set rather than only changes, so each call resends every id.
   */
  public static void syncGlyphs(Player player) {
    if (!(player instanceof ServerPlayer sp)) {
      return;
    }
    var glyphs = sp.getData(CapabilityInit.GLYPH_CAP);
    NetworkHandler.sendToPlayer(sp, new GlyphSyncPacket(glyphs.getUnlockedGlyphs()));
  }
}
