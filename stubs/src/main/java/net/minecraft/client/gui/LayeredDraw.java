// Stand-in for net.minecraft.client.gui.LayeredDraw (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;

public class LayeredDraw {
    @FunctionalInterface
    public interface Layer {
        void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker);
    }
}
