/*
 * Maps gem items to reveal profiles, built once in a static block when the class loads. get falls
 * back to the amethyst shard profile for any item without its own entry.
 */
package com.IxteVik.LinguaMundi.item.gem.reveal;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.setup.ItemInit;
import com.IxteVik.LinguaMundi.spellUtil.randomisation.fRange;
import com.IxteVik.LinguaMundi.spellUtil.randomisation.iRange;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class GemRevealRegistry {

    /**
     * HashMap keyed by item; entries are only added in the static block below.
     */
    private static final Map<Item, RevealProfile> PROFILES = new HashMap<>();

    static {
        // Arguments follow RevealProfile order: power, mana, cooldown, manaCap, maxGlyphs,
        // maxSchools, slotCount, defaultSchools.
        PROFILES.put(Items.DIAMOND, new RevealProfile(
                new fRange(1f, 1f),
                new fRange(1.05f, 0.93f),
                new fRange(1f, 1f),
                new iRange(10, 40),
                new iRange(7, 12),
                new iRange(2,2),
                new iRange(0, 2),
                Set.of()
        ));

        PROFILES.put(Items.AMETHYST_SHARD, new RevealProfile(
                new fRange(1f, 1.05f),
                new fRange(1f, 0.95f),
                new fRange(1f, 1f),
                new iRange(50, 120),
                new iRange(10, 25),
                new iRange(2,2),
                new iRange(1, 3),
                Set.of()
        ));

        // defaultSchools become the revealed gem's validSchools as they are, here only WATER.
        PROFILES.put(Items.HEART_OF_THE_SEA, new RevealProfile(
                new fRange(1f, 1.1f),
                new fRange(1f, 0.9f),
                new fRange(1f, 1f),
                new iRange(80, 240),
                new iRange(12, 30),
                new iRange(2,2),
                new iRange(0, 4),
                Set.of(GlyphSchool.WATER)
        ));

        // Mod items are resolved with get() while the static block runs, so these calls happen the
        // first time this class loads.
        PROFILES.put(ItemInit.MANA_GEM.get(), new RevealProfile(
                new fRange(1f, 1.15f),
                new fRange(1f, 0.9f),
                new fRange(1f, 0.95f),
                new iRange(90, 320),
                new iRange(16, 45),
                new iRange(2,3),
                new iRange(1, 3),
                Set.of()
        ));

        PROFILES.put(ItemInit.NETHER_AGATE.get(), new RevealProfile(
                new fRange(1f, 1.2f),
                new fRange(1f, 0.82f),
                new fRange(1f, 1f),
                new iRange(120, 460),
                new iRange(18, 75),
                new iRange(2,2),
                new iRange(0, 5),
                Set.of(GlyphSchool.FIRE)
        ));

        PROFILES.put(ItemInit.PERIDOT.get(), new RevealProfile(
                new fRange(1f, 1.05f),
                new fRange(1f, 0.95f),
                new fRange(1f, 0.85f),
                new iRange(210, 660),
                new iRange(45, 180),
                new iRange(2, 2),
                new iRange(1, 4),
                Set.of(GlyphSchool.CONJURATION)
        ));

        // Widest ranges of the set: manaCap 350 to 1700, maxGlyphs 84 to 202, slotCount 2 to 6,
        // maxSchools 2 to 3.
        PROFILES.put(ItemInit.CELERIUM.get(), new RevealProfile(
                new fRange(1f, 1.5f),
                new fRange(1f, 0.75f),
                new fRange(1f, 0.8f),
                new iRange(350, 1700),
                new iRange(84, 202),
                new iRange(2, 3),
                new iRange(2, 6),
                Set.of()
        ));
    }

    public static RevealProfile get(Item item) {
        // getOrDefault evaluates the fallback lookup on every call, even for items that have a
        // profile; an unlisted item such as an emerald gets the amethyst ranges.
        return PROFILES.getOrDefault(item, PROFILES.get(Items.AMETHYST_SHARD));
    }
}
