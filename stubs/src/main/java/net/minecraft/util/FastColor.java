// Stand-in for net.minecraft.util.FastColor (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.util;

public class FastColor {
    /** Colours packed as 0xAARRGGBB. */
    public static class ARGB32 {
        public static int alpha(int color) {
            return color >>> 24;
        }

        public static int red(int color) {
            return color >> 16 & 0xFF;
        }

        public static int green(int color) {
            return color >> 8 & 0xFF;
        }

        public static int blue(int color) {
            return color & 0xFF;
        }

        public static int color(int alpha, int red, int green, int blue) {
            return alpha << 24 | red << 16 | green << 8 | blue;
        }

        public static int color(int red, int green, int blue) {
            return color(255, red, green, blue);
        }

        public static int color(int alpha, int rgb) {
            return alpha << 24 | rgb & 0xFFFFFF;
        }

        public static int opaque(int color) {
            return color | 0xFF000000;
        }

        public static int lerp(float delta, int from, int to) {
            return color(Mth.floor(Mth.lerp(delta, (float) alpha(from), (float) alpha(to))),
                    Mth.floor(Mth.lerp(delta, (float) red(from), (float) red(to))),
                    Mth.floor(Mth.lerp(delta, (float) green(from), (float) green(to))),
                    Mth.floor(Mth.lerp(delta, (float) blue(from), (float) blue(to))));
        }
    }
}
