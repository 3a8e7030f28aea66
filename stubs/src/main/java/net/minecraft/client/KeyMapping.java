// Stand-in for net.minecraft.client.KeyMapping (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

/**
 * A named key binding: whether its key is held and how many presses are not yet consumed.
 * The stand-in binds by GLFW key code.
 */
public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();

    private final String name;
    private final int key;
    private boolean isDown;
    /**
     * No consumeClick here, unlike vanilla, so counted clicks are never read.
     */
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.key = keyCode;
        ALL.add(this);
    }

    /** A press of the key (GLFW key code): counts one click on each mapping bound to it. */
    public static void click(int key) {
        for (KeyMapping mapping : ALL) {
            if (mapping.key == key) {
                mapping.clickCount++;
            }
        }
    }

    /** Holds or releases every mapping bound to the key (GLFW key code). */
    public static void set(int key, boolean held) {
        for (KeyMapping mapping : ALL) {
            if (mapping.key == key) {
                mapping.setDown(held);
            }
        }
    }

    public boolean isDown() {
        return isDown;
    }

    public void setDown(boolean value) {
        this.isDown = value;
    }
}
