// Stand-in for net.minecraft.world.item.Rarity (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;

import java.util.Locale;

public enum Rarity {
    COMMON,
    UNCOMMON,
    RARE,
    EPIC;

    /**
     * An unknown name throws here instead of giving a codec error.
     */
    public static final Codec<Rarity> CODEC = Codec.STRING.xmap(
            s -> valueOf(s.toUpperCase(Locale.ROOT)), r -> r.name().toLowerCase(Locale.ROOT));
}
