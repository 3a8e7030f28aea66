/*
 * Client-side jump watcher that asks the server to begin wing gliding. On each client tick it
 * compares the jump key with its state on the previous tick. On a fresh press it runs local checks
 * before sending C2SStartWingFlight, and the server repeats its own checks.
 */
package com.IxteVik.LinguaMundi.effect.wingsEffect;

import com.IxteVik.LinguaMundi.setup.EffectInit;
import com.IxteVik.LinguaMundi.spellUtil.Network.NetworkHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = "lingua_mundi", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.GAME)
public class WingsClientHandler {

    /**
     * Holds the key state from the previous tick. It persists across ticks so that a held key
     * triggers only once.
     */
    private static boolean wasJumpDownLastTick = false;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        // Without a player, such as before joining a world, the tick is skipped and
        // wasJumpDownLastTick keeps its old value.
        if (player == null) {
            return;
        }

        boolean jumpDown = mc.options.keyJump.isDown();

        // Only trigger on initial press, not while held
        if (jumpDown && !wasJumpDownLastTick) {
            tryStartWingFlightClient(player);
        }

        // Stored after the check, so the next tick compares against this tick's state.
        wasJumpDownLastTick = jumpDown;
    }

    private static void tryStartWingFlightClient(LocalPlayer player) {
        if (!player.hasEffect(EffectInit.WINGS)){
            return;
        }

        if (player.isFallFlying()) {
            return;
        }

        if (player.onGround()) {
            return;
        }

        if (player.isInWaterOrBubble()) {
            return;
        }

        // Requires downward motion, so pressing jump while still rising sends nothing. The server
        // checks fallDistance instead.
        if (player.getDeltaMovement().y >= 0.0D) {
            return;
        }

        NetworkHandler.sendToServer(new C2SStartWingFlight());
    }
}
