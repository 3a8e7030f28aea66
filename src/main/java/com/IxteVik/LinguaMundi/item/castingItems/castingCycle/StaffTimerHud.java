package com.IxteVik.LinguaMundi.item.castingItems.castingCycle;

import com.IxteVik.LinguaMundi.item.castingItems.staff.CastingStaffItem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * StaffTimerHud
 *
 * - HUD bar. Shows cast or cooldown phase for castable stacks.
 * - Reads state from CastingStaffItem helpers.
 * - 2-tick warmup per stack before showing.
 */
@OnlyIn(Dist.CLIENT)
public final class StaffTimerHud {

  // Warmup tracking by stack id.
  private static final Map<UUID, Long> firstSeen = new HashMap<>();
  private static final int SHOW_DELAY_TICKS = 2;

  // Textures used as GUI background.
  private static final ResourceLocation CASTING_TEX =
      ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/overlay/casting_bar.png");
  private static final ResourceLocation COOLDOWN_TEX  =
      ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/overlay/cooldown_bar.png");

  // Background texture size.
  private static final int TEX_W = 76;
  private static final int TEX_H = 15;

  // Inner bar rect relative to base.
  private static final int BAR_X = 8;
  private static final int BAR_Y = 3;
  private static final int BAR_W = 60;
  private static final int BAR_H = 9;

  // ARGB color for missing part inside bar area.
  private static final int COLOR_MISSING = 0x96000000;

  /**
   * Renders only when a cast or cooldown is active on main/off hand.
   */
  public static void render(GuiGraphics gui, DeltaTracker deltaTracker) {
    Minecraft mc = Minecraft.getInstance();
    if (mc.player == null || mc.level == null) return;

    // Choose which hand shows the HUD. Prefer main.
    ItemStack main = mc.player.getMainHandItem();
    ItemStack off  = mc.player.getOffhandItem();
    ItemStack show = ItemStack.EMPTY;
    CastingStaffItem.TimerPhase phase = CastingStaffItem.TimerPhase.NONE;

    var phaseMain = (main.getItem() instanceof CastingStaffItem)
        ? CastingStaffItem.phase(main, mc.level) : CastingStaffItem.TimerPhase.NONE;
    var phaseOff  = (off.getItem() instanceof CastingStaffItem)
        ? CastingStaffItem.phase(off, mc.level) : CastingStaffItem.TimerPhase.NONE;

    // Main hand wins whenever both hands have an active phase.
    if (phaseMain != CastingStaffItem.TimerPhase.NONE) { show = main; phase = phaseMain; }
    else if (phaseOff != CastingStaffItem.TimerPhase.NONE) { show = off; phase = phaseOff; }

    if (show.isEmpty()) {
      // Reset warmup trackers when nothing is active.
      firstSeen.clear();
      return;
    }

    // Use persistent stack id. Assign one if missing.
    UUID id = StackTimers.getStackId(show);
    // This writes custom data on the client's copy of the stack.
    if (id == null) id = StackTimers.ensureStackId(show);

    long now = mc.level.getGameTime();
    firstSeen.putIfAbsent(id, now);
    // Hides the bar for the first 2 ticks after a stack is first seen, measured in game time.
    if (now - firstSeen.get(id) < SHOW_DELAY_TICKS) return;

    // Current progress from state helper.
    float frac = CastingStaffItem.phaseFrac(show, mc.level);
    ResourceLocation tex = (phase == CastingStaffItem.TimerPhase.CASTING) ? CASTING_TEX : COOLDOWN_TEX;

    var window = mc.getWindow();
    int screenW = window.getGuiScaledWidth();
    int screenH = window.getGuiScaledHeight();

    // Center horizontally, then add a fixed vertical offset from screen center.
    int x = (screenW - TEX_W) / 2;     // Center.
    // Example: a height of 240 gives y = 120 + 30 = 150.
    int y = screenH / 2 + screenH / 8; // Below screen center.

    // Core background.
    gui.blit(tex, x, y, 0.0F, 0.0F, TEX_W, TEX_H, TEX_W, TEX_H);

    // Paint missing part on the right inside bar area.
    int filled = Math.min(BAR_W, Math.round(frac * BAR_W));
    int missing = BAR_W - filled;
    if (missing > 0) {
      int startX = x + BAR_X + filled;
      int endX   = x + BAR_X + BAR_W;
      int topY   = y + BAR_Y;
      gui.fill(startX, topY, endX, topY + BAR_H, COLOR_MISSING);
    }

    // Draw time label centered in the bar area.
    int remainingTicks = (phase == CastingStaffItem.TimerPhase.CASTING)
        ? StackTimers.castRemaining(show, now) : StackTimers.cdRemaining(show, now);
    // 20 ticks per second; example: 30 ticks shows "1.5s".
    float remainingSec = Math.max(0.0f, remainingTicks / 20.0f);
    // Locale.ROOT keeps the decimal point a dot in every locale.
    String text = String.format(Locale.ROOT, "%.1fs", remainingSec);

    Font font = mc.font;
    int textW = font.width(text);
    int textH = font.lineHeight;

    int cx = x + BAR_X + (BAR_W - textW) / 2;
    // The extra 1 pixel nudges the label down within the bar.
    int cy = y + 1 + BAR_Y + (BAR_H - textH) / 2;

    PoseStack pose = gui.pose();
    pose.pushPose();
    // Raised so the label draws above the background and missing strip.
    pose.translate(0.0f, 0.0f, 200.0f);
    gui.drawString(font, text, cx, cy, 0xFFFFFFFF, true);
    pose.popPose();
  }
}
