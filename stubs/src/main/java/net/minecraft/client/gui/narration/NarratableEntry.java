// Stand-in for net.minecraft.client.gui.narration.NarratableEntry (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
