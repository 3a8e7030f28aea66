/*
 * Declares the data-generation loot rules. Fixed pools of glyph and item configs sit in static
 * arrays, and registerAll hands the provider to four grouping methods. Each of those calls a
 * provider helper with a rule name, a vanilla loot table id from mcLoot, an integer, a float and
 * one pool. Pools are shared across rules: MISC_1 feeds five rules, and MISC_2 and SPACE_1 three
 * each. Several tables, such as pillager_outpost, stronghold_library and end_city_treasure, get
 * more than one rule, each under its own name string.
 */
package com.IxteVik.LinguaMundi.datagen.lootModifier;

import com.IxteVik.LinguaMundi.spellUtil.lootModifier.AddGlyphUnlocksModifier.GlyphConfig;
import com.IxteVik.LinguaMundi.spellUtil.lootModifier.AddItemsModifier.ItemConfig;

import static com.IxteVik.LinguaMundi.datagen.lootModifier.LinguaMundiLootModifierProvider.glyph;
import static com.IxteVik.LinguaMundi.datagen.lootModifier.LinguaMundiLootModifierProvider.item;
import static com.IxteVik.LinguaMundi.datagen.lootModifier.LinguaMundiLootModifierProvider.mcLoot;

/**
 * Registra todas las reglas de loot (chest loot y mob drops) llamando a los
 * helpers genéricos de {@link LinguaMundiLootModifierProvider}.
 */
final class LinguaMundiLootModifierRules {

    /**
     * The private constructor plus the final class mean no instance can exist, so everything is
     * reached through static members.
     */
    private LinguaMundiLootModifierRules() {}

    /**
     * Calling this static method first initializes the class, so every pool array below is built
     * before any grouping method reads it. That holds even though the fields are declared after
     * this method. The provider's glyph and item helpers run during that initialization.
     */
    static void registerAll(LinguaMundiLootModifierProvider provider) {
        // The four calls run in this sequence, so the provider receives all overworld rules first
        // and the witch rules last.
        overworld(provider);
        nether(provider);
        end(provider);
        // Only this group uses the PlayerKill variants of the helpers; the other three groups use
        // the plain addGlyphUnlocks and addItems.
        mob(provider);
    }

    // ── Pools reutilizables ────────────────────────────────────────────────────

    // Fuego: Tier1 + Tier2
    private static final GlyphConfig[] FIRE_1 = {
        glyph("firebolt", 3), glyph("fire_slash", 2), glyph("create_lava", 1)
    };
    /**
     * Repeats the three FIRE_1 entries with the same numbers and appends four more, for seven
     * entries.
     */
    private static final GlyphConfig[] FIRE_2 = {
        glyph("firebolt", 3), glyph("fire_slash", 2), glyph("create_lava", 1),
        glyph("fire_resistance", 7), glyph("fireball", 4), glyph("smokescreen", 7), glyph("fire_field", 6)
    };
    // FIRE_3: Tier2 + Tier3 de fuego.
    private static final GlyphConfig[] FIRE_3 = {
        glyph("fire_resistance", 4), glyph("fireball", 2), glyph("smokescreen", 3),
        glyph("fire_field", 3), glyph("explosion", 2), glyph("greater_fireball", 2)
    };

    // Hielo: Tier1 + Tier2
    private static final GlyphConfig[] ICE_1 = {
        glyph("icicle", 1), glyph("ice_shard", 1)
    };
    /**
     * Includes both ICE_1 glyphs but gives ice_shard 2 instead of 1, and adds shivering_curse and
     * ice_lance, for four entries.
     */
    private static final GlyphConfig[] ICE_2 = {
        glyph("icicle", 1), glyph("shivering_curse", 3), glyph("ice_shard", 2), glyph("ice_lance", 1)
    };

    // Agua: Tier1 + Tier2 + Tier3
    private static final GlyphConfig[] WATER_1 = {
        glyph("fins", 3), glyph("water_needle", 1)
    };
    /**
     * Reuses WATER_1's two glyphs with their numbers swapped: fins drops from 3 to 1 and
     * water_needle rises from 1 to 3.
     */
    private static final GlyphConfig[] WATER_2 = {
        glyph("fins", 1), glyph("water_needle", 3), glyph("water_slash", 3), glyph("extinguish", 2)
    };
    /**
     * Contains every WATER_2 glyph, with water_needle and water_slash lowered from 3 to 2. It adds
     * water_ball, summon_rain and clear_rain, for seven entries.
     */
    private static final GlyphConfig[] WATER_3 = {
        glyph("fins", 1), glyph("water_needle", 2), glyph("water_slash", 2),
        glyph("water_ball", 4), glyph("summon_rain", 3), glyph("clear_rain", 3),
        glyph("extinguish", 2)
    };

    // Conjuración: básicos de bloque (genérico), T1 y T2
    private static final GlyphConfig[] CONJ_BASIC = {
        glyph("conjure_block", 1), glyph("conjure_light", 1)
    };
    /**
     * These five glyphs reappear in CONJ_2, MISC_1 and MISC_2, so changing one here does not
     * change those copies.
     */
    private static final GlyphConfig[] CONJ_1 = {
        glyph("accelerate", 2), glyph("anti_magic_shield", 2), glyph("flechette", 1),
        glyph("summon_fang", 1), glyph("firecracker", 1)
    };
    /**
     * Repeats all five CONJ_1 glyphs, each with the number 1, and appends fang_ward, fang_strike
     * and summon_vex, for eight entries.
     */
    private static final GlyphConfig[] CONJ_2 = {
        glyph("accelerate", 1), glyph("anti_magic_shield", 1), glyph("flechette", 1),
        glyph("summon_fang", 1), glyph("firecracker", 1),
        glyph("fang_ward", 4), glyph("fang_strike", 4), glyph("summon_vex", 2)
    };

    // Orgánico: Tier1
    private static final GlyphConfig[] ORG_1 = {
        glyph("poison", 3), glyph("slowness", 4), glyph("weakness", 4),
        glyph("strength", 4), glyph("swiftness", 4), glyph("leaping", 4),
        glyph("night_vision", 4), glyph("regeneration", 4),
        glyph("wither", 1), glyph("resistance", 1), glyph("sludgeball", 2)
    };

    // Espacio: Tier1 + Tier2
    private static final GlyphConfig[] SPACE_1 = {
        glyph("blink", 4), glyph("ender_chest", 4), glyph("teleport", 2),
        glyph("true_invisibility", 1), glyph("space_slash", 1), glyph("spatial_strike", 1)
    };
    /**
     * Holds every SPACE_1 glyph with different numbers, for example teleport going from 2 to 3,
     * and adds greater_teleport, for seven entries.
     */
    private static final GlyphConfig[] SPACE_2 = {
        glyph("blink", 2), glyph("ender_chest", 2), glyph("teleport", 3),
        glyph("true_invisibility", 2), glyph("space_slash", 3), glyph("greater_teleport", 1),
        glyph("spatial_strike", 2)
    };

    // Misceláneos
    private static final GlyphConfig[] MISC_1 = {
        glyph("blink", 1), glyph("true_invisibility", 1),
        glyph("accelerate", 1), glyph("anti_magic_shield", 1), glyph("flechette", 1),
        glyph("summon_fang", 1), glyph("firecracker", 1),
        glyph("conjure_block", 1), glyph("conjure_light", 1),
        glyph("fins", 1),
        glyph("icicle", 1),
        glyph("firebolt", 1), glyph("fire_slash", 1), glyph("create_lava", 1),
        glyph("spark", 4), glyph("shock_probe", 3),
        glyph("sludgeball", 3), glyph("poison", 3),
        glyph("slowness", 4), glyph("weakness", 4), glyph("strength", 4),
        glyph("swiftness", 4), glyph("leaping", 4), glyph("night_vision", 4), glyph("regeneration", 4)
    };
    /**
     * With 26 entries, this pool and MISC_1 are the only shown pools with spark, shock_probe,
     * electroball, lightning_bolt, lightning_probe, summon_storm or grow_wings. A rule must use
     * one of the two MISC pools to hand those out.
     */
    private static final GlyphConfig[] MISC_2 = {
        glyph("electroball", 5), glyph("lightning_bolt", 4), glyph("lightning_probe", 5),
        glyph("summon_storm", 3),
        glyph("wither", 5), glyph("resistance", 5),
        glyph("grow_wings", 4), glyph("anti_magic_shield", 2), glyph("flechette", 1),
        glyph("blink", 2), glyph("teleport", 1), glyph("true_invisibility", 1),
        glyph("ender_chest", 2),
        glyph("summon_fang", 1), glyph("firecracker", 1),
        glyph("water_needle", 1), glyph("water_slash", 1), glyph("water_ball", 1),
        glyph("shivering_curse", 1), glyph("ice_shard", 2), glyph("icicle", 2),
        glyph("fireball", 1), glyph("smokescreen", 1), glyph("fire_field", 1),
        glyph("firebolt", 2), glyph("fire_slash", 2)
    };

    // Emblemas
    private static final ItemConfig[] FIRE_EMBLEM        = { item("fire_emblem") };
    /**
     * Each emblem array holds one ItemConfig built only from an item name. Rules choose an emblem
     * by passing one of these arrays as the last argument.
     */
    private static final ItemConfig[] ICE_EMBLEM         = { item("ice_emblem") };
    private static final ItemConfig[] WATER_EMBLEM       = { item("water_emblem") };
    private static final ItemConfig[] LIGHTNING_EMBLEM   = { item("lightning_emblem") };
    /**
     * The item id here is conjurer_emblem. This array feeds both the pillager outpost and woodland
     * mansion emblem rules.
     */
    private static final ItemConfig[] CONJURATION_EMBLEM = { item("conjurer_emblem") };
    /**
     * Shared by the woodland mansion rule and the witch player-kill rule.
     */
    private static final ItemConfig[] ORGANIC_EMBLEM     = { item("organic_emblem") };
    private static final ItemConfig[] SPACE_EMBLEM       = { item("space_emblem") };

    // ── Overworld ──────────────────────────────────────────────────────────────

    private static void overworld(LinguaMundiLootModifierProvider p) {

        // ── Ruinas ────────────────────────────────────────────────────────────

        // Ruinas portal: pool base de fuego (Tier1)
        p.addGlyphUnlocks("ruined_portal_glyphs",
                          mcLoot("chests/ruined_portal"),
                          1, 0.80f, FIRE_1);

        // Casa nevada de aldea: hielo Tier1
        p.addGlyphUnlocks("snowy_house_glyphs",
                          mcLoot("chests/village_snowy_house"),
                          1, 0.70f, ICE_1);

        // Cofre de iglú: pool de hielo (Tier1+Tier2)
        p.addGlyphUnlocks("igloo_chest_glyphs",
                          mcLoot("chests/igloo_chest"),
                          2, 0.30f, ICE_2);

        // ── Outpost y mansión: pools de conjuración ───────────────────────────
        p.addGlyphUnlocks("pillager_outpost_basic",
                          mcLoot("chests/pillager_outpost"),
                          1, 0.90f, CONJ_BASIC);
        // Targets the same pillager_outpost table as the rule above, under a different name and
        // with the CONJ_1 pool. The outpost therefore has two glyph registrations plus the emblem
        // rule further down.
        p.addGlyphUnlocks("pillager_outpost_standard",
                          mcLoot("chests/pillager_outpost"),
                          1, 0.60f, CONJ_1);
        // The mansion gets the eight-entry CONJ_2 pool with integer 2 and float 0.30. Two emblem
        // rules further down also target this table.
        p.addGlyphUnlocks("woodland_mansion_glyphs",
                          mcLoot("chests/woodland_mansion"),
                          2, 0.30f, CONJ_2);

        // ── Barcos naufragados ────────────────────────────────────────────────

        p.addGlyphUnlocks("shipwreck_treasure_glyphs",
                          mcLoot("chests/shipwreck_treasure"),
                          1, 0.50f, WATER_1);
        // Same integer, float and pool as the treasure rule above. Only the name and the
        // shipwreck_map table differ.
        p.addGlyphUnlocks("shipwreck_map_glyphs",
                          mcLoot("chests/shipwreck_map"),
                          1, 0.50f, WATER_1);

        // ── Ruinas submarinas ─────────────────────────────────────────────────

        p.addGlyphUnlocks("underwater_ruin_big_glyphs",
                          mcLoot("chests/underwater_ruin_big"),
                          2, 0.35f, WATER_2);

        // Same WATER_2 pool as the big ruin, but with integer 1 and float 0.40 instead of 2 and
        // 0.35.
        p.addGlyphUnlocks("underwater_ruin_small_glyphs",
                          mcLoot("chests/underwater_ruin_small"),
                          1, 0.40f, WATER_2);

        // ── Cofre de tesoro enterrado: pool de agua ───────────────────────────

        p.addGlyphUnlocks("buried_treasure_glyphs",
                          mcLoot("chests/buried_treasure"),
                          2, 0.60f, WATER_3);

        // ── Cofre de bonus del mundo: pool misceláneo ─────────────────────────

        p.addGlyphUnlocks("spawn_chest_glyphs",
                          mcLoot("chests/spawn_bonus_chest"),
                          1, 1.0f, MISC_1);

        // ── Mazmorra: misceláneos ─────────────────────────────────────────────

        p.addGlyphUnlocks("simple_dungeon_glyphs",
                          mcLoot("chests/simple_dungeon"),
                          2, 0.5f, MISC_1);

        // ── Templo de la selva: misceláneos ───────────────────────────────────

        p.addGlyphUnlocks("jungle_temple_misc_glyphs",
                          mcLoot("chests/jungle_temple"),
                          2, 0.6f, MISC_1);

        // ── Templo del desierto: misceláneos ──────────────────────────────────

        p.addGlyphUnlocks("desert_pyramid_misc_glyphs",
                          mcLoot("chests/desert_pyramid"),
                          2, 0.5f, MISC_2);

        // ── Stronghold: hechizos misc + space por cofre ───────────────────────

        // corridor: 3 miscs + 1 space  ·  crossing: 3 miscs + 1 space  ·  library: 2 miscs + 2 space

        p.addGlyphUnlocks("stronghold_corridor_misc_glyphs",
                          mcLoot("chests/stronghold_corridor"),
                          3, 0.4f,
                          MISC_1);
        // Second rule on stronghold_corridor. This pairing gives the "3 miscs + 1 space" split
        // from the comment above: MISC_1 with 3, then SPACE_1 with 1.
        p.addGlyphUnlocks("stronghold_corridor_space_glyphs",
                          mcLoot("chests/stronghold_corridor"),
                          1, 0.2f,
                          SPACE_1);

        // Crossing mirrors the corridor exactly: MISC_1 with integer 3 and float 0.4.
        p.addGlyphUnlocks("stronghold_crossing_misc_glyphs",
                          mcLoot("chests/stronghold_crossing"),
                          3, 0.4f,
                          MISC_1);
        // Matches the corridor's space rule: SPACE_1 with integer 1 and float 0.2.
        p.addGlyphUnlocks("stronghold_crossing_space_glyphs",
                          mcLoot("chests/stronghold_crossing"),
                          1, 0.2f,
                          SPACE_1);

        // Unlike the corridor and crossing, the library draws from MISC_2, not MISC_1, with
        // integer 2 and float 0.7.
        p.addGlyphUnlocks("stronghold_library_misc_glyphs",
                          mcLoot("chests/stronghold_library"),
                          2, 0.7f,
                          MISC_2);
        // Library space rule with integer 2 and float 0.5. Together with the rule above and the
        // lightning emblem rule below, stronghold_library gets three registrations.
        p.addGlyphUnlocks("stronghold_library_space_glyphs",
                          mcLoot("chests/stronghold_library"),
                          2, 0.5f,
                          SPACE_1);

        // ── Emblemas ──────────────────────────────────────────────────────────

        // Iglú: chance bajo de emblema de hielo (15%)
        p.addItems("igloo_chest_emblem",
                   mcLoot("chests/igloo_chest"),
                   1, 0.15f,
                   ICE_EMBLEM);

        // Buried Treasure: chance bajo de emblema de agua (10%)
        p.addItems("buried_chest_emblem",
                   mcLoot("chests/buried_treasure"),
                   1, 0.1f,
                   WATER_EMBLEM);

        // Biblioteca de fortaleza: chance raro de emblema de lightning
        p.addItems("stronghold_library_emblem",
                   mcLoot("chests/stronghold_library"),
                   1, 0.2f,
                   LIGHTNING_EMBLEM);

        // Pillager Outpost: chance muy bajo de emblema de conjuración
        p.addItems("pillager_emblem",
                   mcLoot("chests/pillager_outpost"),
                   1, 0.075f,
                   CONJURATION_EMBLEM);

        // Mansión of Woodland: chance raro de emblema de conjuración
        p.addItems("woodland_mansion_c_emblem",
                   mcLoot("chests/woodland_mansion"),
                   1, 0.2f,
                   CONJURATION_EMBLEM);

        // Mansión of Woodland: chance bajo de emblema orgánico
        p.addItems("woodland_mansion_o_emblem",
                   mcLoot("chests/woodland_mansion"),
                   1, 0.1f,
                   ORGANIC_EMBLEM);
    }

    // ── Nether ─────────────────────────────────────────────────────────────────

    private static void nether(LinguaMundiLootModifierProvider p) {

        // Fortaleza del Nether: pool avanzado de fuego (Tier1+2)
        p.addGlyphUnlocks("nether_bridge_glyphs",
                          mcLoot("chests/nether_bridge"),
                          2, 0.35f, FIRE_2);

        // Bastión: hechizos de fuego (Tier1+2)
        p.addGlyphUnlocks("bastion_other_glyphs",
                          mcLoot("chests/bastion_other"),
                          2, 0.4f, FIRE_2);
        // Bastión tesoro: hechizos de fuego Tier2/3
        p.addGlyphUnlocks("bastion_treasure_glyphs",
                          mcLoot("chests/bastion_treasure"),
                          3, 0.26f, FIRE_3);

        // Fortaleza del Nether: chance muy bajo de emblema de fuego (1:10)
        p.addItems("nether_bridge_emblem",
                   mcLoot("chests/nether_bridge"),
                   1, 0.1f,
                   FIRE_EMBLEM);
    }

    // ── End ────────────────────────────────────────────────────────────────────

    private static void end(LinguaMundiLootModifierProvider p) {

        // End City: hechizos espaciales raros
        p.addGlyphUnlocks("end_city_space_glyphs",
                          mcLoot("chests/end_city_treasure"),
                          2, 0.35f, SPACE_2);
        // Second glyph rule on end_city_treasure, after the SPACE_2 one. Both use integer 2, with
        // floats 0.35 and 0.3.
        p.addGlyphUnlocks("end_city_misc_glyphs",
                          mcLoot("chests/end_city_treasure"),
                          2, 0.3f, MISC_2);

        // Emblema de espacio — muy raro (1:20)
        p.addItems("end_city_emblem",
                   mcLoot("chests/end_city_treasure"),
                   1, 0.05f,
                   SPACE_EMBLEM);
    }

    // ── Mobs ───────────────────────────────────────────────────────────────────

    private static void mob(LinguaMundiLootModifierProvider p) {

        // Local constant passed to the witch glyph rule, so changing it alters only that rule.
        final float DEBUFF_CHANCE = 0.33f;
        // Used only by the witch emblem rule below. At 0.05 it matches the End City emblem's
        // float.
        final float EMBLEM_CHANCE = 0.05f;

        // Witch: 33% de conseguir un debuff (hechizo orgánico Tier1)
        p.addGlyphUnlocksPlayerKill("witch_drop_glyphs",
                                    mcLoot("entities/witch"),
                                    1, DEBUFF_CHANCE, ORG_1);

        // Witch: 5% de conseguir el emblema orgánico
        p.addItemsPlayerKill("witch_drop_emblem",
                             mcLoot("entities/witch"),
                             1, EMBLEM_CHANCE,
                             ORGANIC_EMBLEM);
    }
}
