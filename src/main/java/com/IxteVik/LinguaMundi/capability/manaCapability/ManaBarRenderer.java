/*
 * Draws the client-side mana bar as a GUI layer above all others, using the player's PLAYER_MANA
 * data. The layer draws nothing until the player entity is a few ticks old, the data is synced and
 * the first packet has settled. After that it shows only while mana is regenerating or was updated
 * recently. It draws the bar background, a dark overlay over the empty part, the emblem and a "cur
 * / max" label, in that order.
 */
package com.IxteVik.LinguaMundi.capability.manaCapability;

import com.IxteVik.LinguaMundi.config.LMConfigValues;
import com.IxteVik.LinguaMundi.setup.CapabilityInit;
import com.IxteVik.LinguaMundi.spellUtil.manaUtils.PlayerManaBackendManager;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

@EventBusSubscriber(modid = "lingua_mundi", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class ManaBarRenderer {
  private static final ResourceLocation MANA_BAR_TEX =
      ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/overlay/mana_bar.png");
  private static final ResourceLocation MANA_EMBLEM_TEX =
      ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/overlay/mana_emblem.png");
  private static final ResourceLocation MANA_BAR_LAYER =
      ResourceLocation.fromNamespaceAndPath("lingua_mundi", "mana_bar");

  /**
   * TEX_* place the 126x12 background at (9, 6); BAR_* is the 120x3 strip inside it that the
   * empty-part overlay covers.
   */
  private static final int TEX_W = 126;
  private static final int TEX_H = 12;
  private static final int TEX_X = 9;
  private static final int TEX_Y = 6;
  private static final int BAR_X = 12;
  private static final int BAR_Y = 12;
  private static final int BAR_W = 120;
  private static final int BAR_H = 3;
  private static final int EMBLEM_X = 67;
  private static final int EMBLEM_W = 10;
  private static final int EMBLEM_H = 9;
  private static final int COLOR_TEXT = 0xFF479EFC;
  private static final int COLOR_MISSING = 0x96000000;

  private static final int FIRST_DEBOUNCE_TKS = 2;
  private static final int JOIN_GRACE_TICKS = 8;
  private static final int RECENT_WINDOW_TICKS = 100;

  private ManaBarRenderer() {
  }

  @SubscribeEvent
  public static void registerGuiLayers(RegisterGuiLayersEvent event) {
    event.registerAboveAll(MANA_BAR_LAYER, ManaBarRenderer::renderManaBar);
  }

  private static void renderManaBar(GuiGraphics gui, DeltaTracker deltaTracker) {
    Minecraft mc = Minecraft.getInstance();
    Player player = mc.player;
    if (player == null) {
      return;
    }

    // While an external mana system is active, the HUD stays hidden unless the config asks for it
    // to be shown anyway.
    if (!LMConfigValues.showLinguaMundiManaHudWhenExternal()
        && PlayerManaBackendManager.isExternalPlayerManaActive(player)) {
      return;
    }

    long now = (player.level() != null) ? player.level().getGameTime() : 0L;

    // Skips the first 8 ticks of the player entity's life.
    if (player.tickCount < JOIN_GRACE_TICKS) {
      return;
    }

    PlayerManaComponent mana = player.getData(CapabilityInit.PLAYER_MANA);
    mana.setOwner(player);

    if (!mana.isSynced()) {
      return;
    }

    long first = mana.getFirstPacketClientTick();
    // A negative first tick means none was recorded, so the debounce applies only once a packet
    // has arrived. With first = 500, the bar is hidden at ticks 500 and 501 and shown from 502.
    if (first >= 0L && (now - first) < FIRST_DEBOUNCE_TKS) {
      return;
    }

    // max is at least 1 so the division below cannot be by zero, and cur is clamped into 0..max so
    // the fill never exceeds the bar.
    int max = Math.max(1, mana.getMaxMana());
    int cur = Math.max(0, Math.min(mana.getCurrentMana(), max));

    // Only show the bar while regenerating or shortly after the last update
    boolean activelyRegenerating = cur < max && mana.getRegenMana() > 0;
    long lastSeen = mana.getLastUpdateClientTick();
    // The recent window covers up to and including 100 game ticks after the last update.
    boolean recent = lastSeen >= 0L && (now - lastSeen) <= RECENT_WINDOW_TICKS;
    if (!activelyRegenerating && !recent) {
      return;
    }

    // Example: cur 37 and max 100 give round(44.4) = 44 filled pixels and 76 missing, so the dark
    // fill spans x 56 to 132.
    int filled = Math.min(BAR_W, Math.round((float) cur / (float) max * BAR_W));
    int missing = BAR_W - filled;

    gui.blit(MANA_BAR_TEX, TEX_X, TEX_Y, 0.0F, 0.0F, TEX_W, TEX_H, TEX_W, TEX_H);

    if (missing > 0) {
      int startX = BAR_X + filled;
      int endX = BAR_X + BAR_W;
      gui.fill(startX, BAR_Y, endX, BAR_Y + BAR_H, COLOR_MISSING);
    }

    gui.blit(MANA_EMBLEM_TEX, EMBLEM_X, TEX_Y, 0.0F, 0.0F, EMBLEM_W, EMBLEM_H, EMBLEM_W, EMBLEM_H);

    gui.drawString(mc.font, cur + " / " + max, 14, 19, COLOR_TEXT, true);
  }
}
