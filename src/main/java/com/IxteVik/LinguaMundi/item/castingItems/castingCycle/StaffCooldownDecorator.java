package com.IxteVik.LinguaMundi.item.castingItems.castingCycle;

import com.IxteVik.LinguaMundi.item.castingItems.staff.CastingStaffItem;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.client.IItemDecorator;

/**
 * StaffCooldownDecorator
 *
 * - Overlay strip on the item icon during cooldown phase.
 * - Separate from StaffTimerHud progress bar. Anchored to item bottom.
 * - No inventory mutation.
 */
@OnlyIn(Dist.CLIENT)
public enum StaffCooldownDecorator implements IItemDecorator {
  INSTANCE;

  // ARGB color for the fill strip. Alpha part of hex.
  private static final int COOL_STRIP = 0xA0FFFFFF;

  /**
   * Draws the cooldown strip over the slot if this stack is on cooldown.
   * returns false to let vanilla handle all other cases.
   */
  @Override
  public boolean render(GuiGraphics gui, Font font, ItemStack stack, int x, int y) {
    // Returning false lets other decorators and the default rendering proceed.
    if (!(stack.getItem() instanceof CastingStaffItem)) return false;

    // Read HUD timer state. Only show when in cooldown phase.
    Minecraft mc = Minecraft.getInstance();
    Level level = mc.level;
    if (level == null) return false;

    CastingStaffItem.TimerPhase phase = CastingStaffItem.phase(stack, level);
    if (phase != CastingStaffItem.TimerPhase.COOLDOWN) return false;

    // Draw overlay bar.
    // elapsed 0..1 from phaseFrac. Remaining from 1..0 shrinking height.
    float elapsed = CastingStaffItem.phaseFrac(stack, level);
    // Clamped so an out of range phaseFrac cannot make a negative or oversized strip.
    float remaining = Mth.clamp(1.0f - elapsed, 0.0f, 1.0f);

    final int size = 16;        // icon box size
    final int left = x;         // slot left
    final int bottom = y + size;

    PoseStack pose = gui.pose();
    pose.pushPose();
    // Raised in z so the strip draws over the item model.
    pose.translate(0.0, 0.0, 200.0); // draw above icon
    RenderSystem.enableBlend();

    // fill bottom-up.
    int stripH = Math.round(remaining * size);
    if (stripH > 0) {
      gui.fill(left, bottom, left + size, bottom - stripH, COOL_STRIP);
    }

    // The pose is restored before returning; blending stays enabled.
    pose.popPose();
    return true;
  }
}
