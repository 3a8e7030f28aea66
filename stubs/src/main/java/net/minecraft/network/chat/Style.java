// Stand-in for net.minecraft.network.chat.Style (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.network.chat;

import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;

/** An immutable text style: colour and the bold/italic/underlined/strikethrough/obfuscated flags (null = unset). */
public final class Style {
    /**
     * Minecraft's Style also holds a click event, a hover event, insertion text and a font; this
     * stub has none of them, so equals, hashCode and isEmpty compare only the colour and the five
     * flags.
     */
    public static final Style EMPTY = new Style(null, null, null, null, null, null);

    @Nullable
    private final TextColor color;
    @Nullable
    private final Boolean bold;
    @Nullable
    private final Boolean italic;
    @Nullable
    private final Boolean underlined;
    @Nullable
    private final Boolean strikethrough;
    @Nullable
    private final Boolean obfuscated;

    private Style(@Nullable TextColor color, @Nullable Boolean bold, @Nullable Boolean italic,
                  @Nullable Boolean underlined, @Nullable Boolean strikethrough, @Nullable Boolean obfuscated) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
    }

    public boolean isEmpty() {
        return this.equals(EMPTY);
    }

    public Style withColor(@Nullable TextColor color) {
        return new Style(color, this.bold, this.italic, this.underlined, this.strikethrough, this.obfuscated);
    }

    public Style withColor(@Nullable ChatFormatting format) {
        return withColor(format != null ? TextColor.fromLegacyFormat(format) : null);
    }

    public Style withBold(@Nullable Boolean bold) {
        return new Style(this.color, bold, this.italic, this.underlined, this.strikethrough, this.obfuscated);
    }

    public Style withItalic(@Nullable Boolean italic) {
        return new Style(this.color, this.bold, italic, this.underlined, this.strikethrough, this.obfuscated);
    }

    public Style withUnderlined(@Nullable Boolean underlined) {
        return new Style(this.color, this.bold, this.italic, underlined, this.strikethrough, this.obfuscated);
    }

    public Style withStrikethrough(@Nullable Boolean strikethrough) {
        return new Style(this.color, this.bold, this.italic, this.underlined, strikethrough, this.obfuscated);
    }

    public Style withObfuscated(@Nullable Boolean obfuscated) {
        return new Style(this.color, this.bold, this.italic, this.underlined, this.strikethrough, obfuscated);
    }

    /** A colour sets the colour, a format sets its flag, RESET clears everything. */
    public Style applyFormat(ChatFormatting format) {
        switch (format) {
            case OBFUSCATED:
                return withObfuscated(true);
            case BOLD:
                return withBold(true);
            case STRIKETHROUGH:
                return withStrikethrough(true);
            case UNDERLINE:
                return withUnderlined(true);
            case ITALIC:
                return withItalic(true);
            case RESET:
                return EMPTY;
            default:
                return withColor(format);
        }
    }

    public Style applyFormats(ChatFormatting... formats) {
        Style style = this;
        for (ChatFormatting format : formats) {
            style = style.applyFormat(format);
        }
        return style;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof Style s
                && Objects.equals(this.color, s.color)
                && Objects.equals(this.bold, s.bold)
                && Objects.equals(this.italic, s.italic)
                && Objects.equals(this.underlined, s.underlined)
                && Objects.equals(this.strikethrough, s.strikethrough)
                && Objects.equals(this.obfuscated, s.obfuscated);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.color, this.bold, this.italic, this.underlined, this.strikethrough, this.obfuscated);
    }

    @Override
    public String toString() {
        return "Style{color=" + this.color + ", bold=" + this.bold + ", italic=" + this.italic + ", underlined="
                + this.underlined + ", strikethrough=" + this.strikethrough + ", obfuscated=" + this.obfuscated + "}";
    }
}
