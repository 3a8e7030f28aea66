// Stand-in for net.minecraft.network.chat.CommonComponents (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.network.chat;

public class CommonComponents {
    /**
     * This is the only constant here; Minecraft defines many more.
     */
    public static final Component EMPTY = Component.empty();
}
