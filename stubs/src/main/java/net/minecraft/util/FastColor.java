// Stand-in for net.minecraft.util.FastColor (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.util;

public class FastColor {
    /** Colours packed as 0xAARRGGBB. */
    public static class ARGB32 {
        public static int color(int alpha, int red, int green, int blue) {
            return alpha << 24 | red << 16 | green << 8 | blue;
        }
    }
}
