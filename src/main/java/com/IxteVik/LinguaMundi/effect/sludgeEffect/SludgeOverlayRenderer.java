package com.IxteVik.LinguaMundi.effect.sludgeEffect;

import com.IxteVik.LinguaMundi.setup.EffectInit;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.effect.MobEffectInstance;

/**
 * Fullscreen GUI layer: while the local player has the sludge effect the whole screen is washed
 * in the effect's colour, thicker at higher amplifiers, thinning out over the effect's last second.
 */
public final class SludgeOverlayRenderer {

    private SludgeOverlayRenderer() {
    }

    public static void render(GuiGraphics gui, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        // No player means no world is loaded, so there is nothing to tint.
        if (mc.player == null) return;

        MobEffectInstance sludge = mc.player.getEffect(EffectInit.SLUDGE);
        if (sludge == null) return;

        // 25% cover at amplifier 0, 5% more per level, never more than half the screen's colour.
        float strength = Math.min(0.25f + 0.05f * sludge.getAmplifier(), 0.5f);
        // Fades out over the last 20 ticks; an endless effect never fades.
        float fade = sludge.isInfiniteDuration() ? 1.0f : Math.min(1.0f, sludge.getDuration() / 20.0f);
        // Amplifier 0 with 10 ticks left: 255 * 0.25 * 0.5 = 31.
        int alpha = (int) (255 * strength * fade);
        // A fully faded wash is not drawn at all.
        if (alpha <= 0) return;

        // The top byte of the colour is dropped so the computed alpha takes its place.
        int rgb = EffectInit.SLUDGE.get().getColor() & 0xFFFFFF;
        gui.fill(0, 0, gui.guiWidth(), gui.guiHeight(), (alpha << 24) | rgb);
    }
}
