// Stand-in for net.minecraft.network.chat.TextColor (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.network.chat;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;

/** An RGB text colour, named when it comes from a chat formatting colour. */
public final class TextColor {
    private final int value;
    @Nullable
    private final String name;

    private TextColor(int value, @Nullable String name) {
        this.value = value & 0xFFFFFF;
        this.name = name;
    }

    @Nullable
    public static TextColor fromLegacyFormat(ChatFormatting format) {
        Integer color = format.getColor();
        // Gives a new object on every call; the real class returns one cached instance.
        return format.isColor() && color != null ? new TextColor(color, format.getName()) : null;
    }

    public String serialize() {
        return this.name != null ? this.name : String.format("#%06X", this.value);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TextColor color && color.value == this.value;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public String toString() {
        return serialize();
    }
}
