// Stand-in for net.minecraft.client.Options (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

/** The client's options; only the key bindings the mod reads. */
public class Options {
    public final KeyMapping keyJump = new KeyMapping("key.jump", GLFW.GLFW_KEY_SPACE, "key.categories.movement");

    Options() {
    }
}
