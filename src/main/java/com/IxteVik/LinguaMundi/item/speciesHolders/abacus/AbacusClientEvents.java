/*
 * Handles mouse scrolling on the client to step a held abacus. A scroll only counts when a player
 * exists, no screen is open, either shift key is down, an abacus is in a hand and the delta is
 * nonzero. It then applies one step locally, shows the new number as an overlay message and sends
 * the same step to the server. `register` must be called once to attach the listener.
 */
package com.IxteVik.LinguaMundi.item.speciesHolders.abacus;

import com.IxteVik.LinguaMundi.spellUtil.Network.NetworkHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.lwjgl.glfw.GLFW;

/**
 * Client-side scroll handling for the player's abacus.
 *
 * Shift + scroll changes the number of the held abacus when no screen is
 * open. The packet updates the server-side abacus copy in the player's
 * inventory.
 */
public final class AbacusClientEvents {
    private AbacusClientEvents() {}

    public static void register() {
        NeoForge.EVENT_BUS.addListener(AbacusClientEvents::onMouseScroll);
    }

    private static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
        Minecraft mc = Minecraft.getInstance();

        if (mc.player == null) {
            return;
        }

        // Scrolling inside any open screen is left to that screen.
        if (mc.screen != null) {
            return;
        }

        long window = mc.getWindow().getWindow();

        // Shift is read straight from GLFW key state rather than from a key mapping, so either
        // physical shift key counts.
        boolean shiftDown =
                GLFW.glfwGetKey(window, GLFW.GLFW_KEY_LEFT_SHIFT) == GLFW.GLFW_PRESS
                        || GLFW.glfwGetKey(window, GLFW.GLFW_KEY_RIGHT_SHIFT) == GLFW.GLFW_PRESS;

        if (!shiftDown) {
            return;
        }

        // The main hand is checked first, so with two abacuses only the main-hand one changes.
        InteractionHand hand = getHeldAbacusHand(mc);

        if (hand == null) {
            return;
        }

        double scroll = event.getScrollDeltaY();

        if (scroll == 0.0) {
            return;
        }

        // Only the scroll direction matters. For example, a delta of 3.0 gives +1 and -0.5 gives
        // -1, so each event moves the number by exactly one.
        int delta = scroll > 0.0 ? 1 : -1;

        // Apply the change locally as well; the server applies it again from the packet.
        ItemStack stack = mc.player.getItemInHand(hand);
        AbacusItem.addNumber(stack, delta);

        // The number is read back after the local change, so the overlay shows the predicted value
        // before the server replies.
        int number = AbacusItem.getNumber(stack);

        mc.gui.setOverlayMessage(
                Component.translatable(
                        "message.lingua_mundi.abacus.number",
                        number
                ),
                false
        );

        NetworkHandler.sendToServer(new AbacusScrollC2SPacket(hand, delta));

        // Cancelling stops the scroll from also reaching normal handling, such as hotbar slot
        // selection.
        event.setCanceled(true);
    }

    private static InteractionHand getHeldAbacusHand(Minecraft mc) {
        if (mc.player == null) {
            return null;
        }

        ItemStack mainHand = mc.player.getMainHandItem();

        if (mainHand.getItem() instanceof AbacusItem) {
            return InteractionHand.MAIN_HAND;
        }

        ItemStack offHand = mc.player.getOffhandItem();

        if (offHand.getItem() instanceof AbacusItem) {
            return InteractionHand.OFF_HAND;
        }

        return null;
    }
}
