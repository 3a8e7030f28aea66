// Stand-in for net.minecraft.network.chat.MutableComponent (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;

/** A component that is either literal text or a translation key with arguments, plus a style and appended siblings. */
public class MutableComponent implements Component {
    @Nullable
    private final String text;
    @Nullable
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    private MutableComponent(@Nullable String text, @Nullable String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    static MutableComponent ofLiteral(String text) {
        return new MutableComponent(Objects.requireNonNull(text), null, new Object[0]);
    }

    static MutableComponent ofTranslatable(String key, Object[] args) {
        return new MutableComponent(null, Objects.requireNonNull(key), args.clone());
    }

    public MutableComponent append(Component sibling) {
        this.siblings.add(sibling);
        return this;
    }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        return setStyle(this.style.applyFormats(formats));
    }

    public MutableComponent withStyle(ChatFormatting format) {
        return setStyle(this.style.applyFormat(format));
    }

    /** This component's own text, without siblings. */
    private String ownText() {
        if (this.text != null) {
            return this.text;
        }
        // Unlike Minecraft, which looks the key up in the loaded language and places the arguments
        // at the pattern's markers, this stub keeps the raw key and appends each argument after a
        // space, so translatable("a.b", 3) reads "a.b 3".
        StringBuilder out = new StringBuilder(this.key);
        for (Object arg : this.args) {
            out.append(' ').append(arg instanceof Component c ? c.getString() : String.valueOf(arg));
        }
        return out.toString();
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(ownText());
        for (Component sibling : this.siblings) {
            out.append(sibling.getString());
        }
        return out.toString();
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof MutableComponent c
                && Objects.equals(this.text, c.text)
                && Objects.equals(this.key, c.key)
                && Arrays.equals(this.args, c.args)
                && this.style.equals(c.style)
                && this.siblings.equals(c.siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.text, this.key, Arrays.hashCode(this.args), this.style, this.siblings);
    }

    @Override
    public String toString() {
        String contents = this.text != null ? "literal{" + this.text + "}"
                : "translation{key='" + this.key + "', args=" + Arrays.toString(this.args) + "}";
        return contents + (this.style.isEmpty() ? "" : "[" + this.style + "]")
                + (this.siblings.isEmpty() ? "" : this.siblings.toString());
    }
}
