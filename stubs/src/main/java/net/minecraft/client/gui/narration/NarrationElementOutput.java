// Stand-in for net.minecraft.client.gui.narration.NarrationElementOutput (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.gui.narration;

/** Receives what a widget says to the screen reader; the stand-in narrates nothing. */
public interface NarrationElementOutput {
}
