// Stand-in for com.mojang.blaze3d.platform.Window (Minecraft 1.21.1), written for this project's build and runs.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

/**
 * The game window. The stand-in opens none: it reports a fixed 854x480 window at GUI scale 2 and
 * keeps which keys are held (the host presses and releases them).
 */
public final class Window {
    private static final int WIDTH = 854;
    private static final int HEIGHT = 480;
    private static final int GUI_SCALE = 2;

    private final Set<Integer> keysDown = new HashSet<>();

    /** Stand-in constructor: the client makes its one window. */
    public Window() {
    }

    /** The native handle; there is no native window, so 0. */
    public long getWindow() {
        return 0L;
    }

    public int getGuiScaledWidth() {
        return WIDTH / GUI_SCALE;
    }

    public int getGuiScaledHeight() {
        return HEIGHT / GUI_SCALE;
    }

    /** Host-only: whether the key (a GLFW key code) is held. */
    public boolean isKeyDown(int key) {
        return keysDown.contains(key);
    }

    /** Host-only: holds or releases a key (a GLFW key code). */
    public void setKeyDown(int key, boolean down) {
        if (down) {
            keysDown.add(key);
        } else {
            keysDown.remove(key);
        }
    }
}
