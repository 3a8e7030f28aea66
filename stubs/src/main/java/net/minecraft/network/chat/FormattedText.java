// Stand-in for net.minecraft.network.chat.FormattedText (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.network.chat;

/** Text that can be read as a plain string. */
public interface FormattedText {
    String getString();
}
