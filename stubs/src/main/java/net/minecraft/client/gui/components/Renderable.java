// Stand-in for net.minecraft.client.gui.components.Renderable (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

@FunctionalInterface
public interface Renderable {
    void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick);
}
