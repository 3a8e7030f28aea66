// Stand-in for net.minecraft.client.gui.Gui (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/** The in-game HUD; its messages are only shown, so the stand-in drops them. */
public class Gui {
    public Gui(Minecraft minecraft) {
    }

    public void setOverlayMessage(Component message, boolean animateColor) {
    }
}
