/*
 * Adds two custom HUD layers to the client GUI at load time: the staff timer, placed right after
 * the hotbar, and the sludge overlay, placed over everything else.
 */
package com.IxteVik.LinguaMundi.client;

import com.IxteVik.LinguaMundi.effect.sludgeEffect.SludgeOverlayRenderer;
import com.IxteVik.LinguaMundi.item.castingItems.castingCycle.StaffTimerHud;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

@EventBusSubscriber(modid = "lingua_mundi", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class ClientGuiLayerEvents {

    /**
     * Each id names one layer in the ordered layer stack, so the two ids must differ from each
     * other and from other layers.
     */
    private static final ResourceLocation STAFF_TIMER_HUD = ResourceLocation.fromNamespaceAndPath("lingua_mundi", "staff_timer_hud");
    private static final ResourceLocation SLUDGE_OVERLAY = ResourceLocation.fromNamespaceAndPath("lingua_mundi", "sludge_overlay");

    private ClientGuiLayerEvents() {
    }

    @SubscribeEvent
    public static void registerGuiLayers(RegisterGuiLayersEvent event) {
        // Ordering it directly after the hotbar means the timer paints over the hotbar and under
        // any layer stacked above it.
        event.registerAbove(VanillaGuiLayers.HOTBAR, STAFF_TIMER_HUD, StaffTimerHud::render);

        // Fullscreen overlay drawn above all other layers.
        event.registerAboveAll(SLUDGE_OVERLAY, SludgeOverlayRenderer::render);
    }
}
