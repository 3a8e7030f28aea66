// Stand-in for org.lwjgl.glfw.GLFW (LWJGL 3.3.3), written for this project's build and runs.
package org.lwjgl.glfw;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.Minecraft;

/**
 * The GLFW key constants that the mod and the stand-in use, and {@link #glfwGetKey} answered from the
 * held keys of the stand-in's one window: the real library needs a native window that no stand-in opens.
 */
public final class GLFW {
    public static final int GLFW_RELEASE = 0;
    public static final int GLFW_PRESS = 1;
    public static final int GLFW_KEY_SPACE = 32;
    public static final int GLFW_KEY_R = 82;
    public static final int GLFW_KEY_T = 84;
    public static final int GLFW_KEY_ESCAPE = 256;
    public static final int GLFW_KEY_LEFT_SHIFT = 340;
    public static final int GLFW_KEY_RIGHT_SHIFT = 344;

    private GLFW() {
    }

    /** Whether the key is held in the window with that handle: {@link #GLFW_PRESS} or {@link #GLFW_RELEASE}. */
    public static int glfwGetKey(long window, int key) {
        Window open = Minecraft.getInstance().getWindow();
        return open.getWindow() == window && open.isKeyDown(key) ? GLFW_PRESS : GLFW_RELEASE;
    }
}
