// Stand-in for net.minecraft.network.chat.Component (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

/**
 * Chat text. No language files are loaded, so a translatable component reads as its key, followed by its
 * arguments separated by spaces.
 */
public interface Component extends Message, FormattedText {

    @Override
    String getString();

    static MutableComponent literal(String text) {
        return MutableComponent.ofLiteral(text);
    }

    static MutableComponent translatable(String key) {
        return MutableComponent.ofTranslatable(key, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return MutableComponent.ofTranslatable(key, args);
    }

    static MutableComponent empty() {
        return MutableComponent.ofLiteral("");
    }
}
