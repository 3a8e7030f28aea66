// Stand-in for net.minecraft.client.gui.Font (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

/**
 * Measures text. The stand-in has no glyph data: every character advances a fixed 6 pixels, the
 * width of most characters of the game's default font.
 */
public class Font {
    private static final int ADVANCE = 6;

    public final int lineHeight = 9;

    /** Stand-in constructor: the client makes its one font. */
    public Font() {
    }

    public int width(String text) {
        // Section-sign format codes add width here, unlike vanilla.
        return text == null ? 0 : text.codePointCount(0, text.length()) * ADVANCE;
    }

    public int width(FormattedText text) {
        return width(text.getString());
    }
}
