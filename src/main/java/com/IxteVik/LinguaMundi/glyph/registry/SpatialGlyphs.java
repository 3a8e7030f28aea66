/*
 * Adds seven space glyphs to GlyphRegistry. Each one is keyed by GlyphRegistry.id of its name and
 * built by GlyphRegistry.simple with the SPACE school, a constructor reference, an integer and the
 * SPACE tag. The spell classes come from the onEntity, point and probe packages.
 */
package com.IxteVik.LinguaMundi.glyph.registry;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.glyph.GlyphTag;
import com.IxteVik.LinguaMundi.spell.onEntity.blinkSpell;
import com.IxteVik.LinguaMundi.spell.onEntity.enderChestSpell;
import com.IxteVik.LinguaMundi.spell.onEntity.greaterTeleportSpell;
import com.IxteVik.LinguaMundi.spell.onEntity.teleportSpell;
import com.IxteVik.LinguaMundi.spell.onEntity.trueInvisibilitySpell;
import com.IxteVik.LinguaMundi.spell.point.spaceSlashSpell;
import com.IxteVik.LinguaMundi.spell.probe.spatialStrikeSpell;

/**
 * Registers every space glyph under the space school and tag. spatial_strike is listed here with
 * the space loot pools, although spatialStrikeSpell.school() answers LIGHTNING for the cast check.
 */
public class SpatialGlyphs {

    /**
     * Must run before anything resolves these ids. Each id string is repeated as simple's name
     * argument, so the two copies must be kept equal.
     */
    public static void register() {
        GlyphRegistry.register(GlyphRegistry.id("blink"),
                GlyphRegistry.simple("blink", GlyphSchool.SPACE, blinkSpell::new, 1, GlyphTag.SPACE));
        GlyphRegistry.register(GlyphRegistry.id("teleport"),
                GlyphRegistry.simple("teleport", GlyphSchool.SPACE, teleportSpell::new, 3, GlyphTag.SPACE));
        // greater_teleport passes 7, the largest integer in any of the four school lists.
        GlyphRegistry.register(GlyphRegistry.id("greater_teleport"),
                GlyphRegistry.simple("greater_teleport", GlyphSchool.SPACE, greaterTeleportSpell::new, 7, GlyphTag.SPACE));
        GlyphRegistry.register(GlyphRegistry.id("ender_chest"),
                GlyphRegistry.simple("ender_chest", GlyphSchool.SPACE, enderChestSpell::new, 2, GlyphTag.SPACE));
        GlyphRegistry.register(GlyphRegistry.id("true_invisibility"),
                GlyphRegistry.simple("true_invisibility", GlyphSchool.SPACE, trueInvisibilitySpell::new, 3, GlyphTag.SPACE));
        // space_slash's spell class sits in the point package, but it registers under SPACE like
        // the rest.
        GlyphRegistry.register(GlyphRegistry.id("space_slash"),
                GlyphRegistry.simple("space_slash", GlyphSchool.SPACE, spaceSlashSpell::new, 4, GlyphTag.SPACE));
        // The SPACE school and tag set here are what the registry stores for this glyph, whatever
        // the spell class reports about itself.
        GlyphRegistry.register(GlyphRegistry.id("spatial_strike"),
                GlyphRegistry.simple("spatial_strike", GlyphSchool.SPACE, spatialStrikeSpell::new, 6, GlyphTag.SPACE));
    }
}
