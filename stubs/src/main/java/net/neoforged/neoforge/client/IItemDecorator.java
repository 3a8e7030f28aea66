// Stand-in for net.neoforged.neoforge.client.IItemDecorator (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.neoforge.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

/** Draws over an item in a slot; returns whether it changed render state. */
@FunctionalInterface
public interface IItemDecorator {
    boolean render(GuiGraphics guiGraphics, Font font, ItemStack stack, int xOffset, int yOffset);
}
