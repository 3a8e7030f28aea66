/*
 * Adds thirteen organic glyphs to GlyphRegistry in the same shape as the other school lists. Each
 * glyph is keyed by GlyphRegistry.id of a name and built by GlyphRegistry.simple from that name,
 * the ORGANIC school, a constructor reference, an integer and the ORGANIC tag. The spell classes
 * come from three packages: onEntity, projectile (sludgeball) and point (grow_plant). The school
 * and the tag do not change with the package.
 */
package com.IxteVik.LinguaMundi.glyph.registry;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.glyph.GlyphTag;
import com.IxteVik.LinguaMundi.spell.onEntity.growWingsSpell;
import com.IxteVik.LinguaMundi.spell.onEntity.leapingSpell;
import com.IxteVik.LinguaMundi.spell.onEntity.nightVisionSpell;
import com.IxteVik.LinguaMundi.spell.onEntity.poisonSpell;
import com.IxteVik.LinguaMundi.spell.onEntity.regenerationSpell;
import com.IxteVik.LinguaMundi.spell.onEntity.resistanceSpell;
import com.IxteVik.LinguaMundi.spell.onEntity.slownessSpell;
import com.IxteVik.LinguaMundi.spell.onEntity.strengthSpell;
import com.IxteVik.LinguaMundi.spell.onEntity.swiftnessSpell;
import com.IxteVik.LinguaMundi.spell.onEntity.weaknessSpell;
import com.IxteVik.LinguaMundi.spell.onEntity.witherSpell;
import com.IxteVik.LinguaMundi.spell.point.growPlantSpell;
import com.IxteVik.LinguaMundi.spell.projectile.sludgeballSpell;

/**
 * Registers every organic glyph under the organic school and tag.
 */
public class OrganicGlyphs {

    /**
     * Each id string is passed twice, once to id and once to simple. Changing one copy without the
     * other makes the registry key differ from the name the glyph is built with.
     */
    public static void register() {
        // poison, slowness and weakness all pass 1 as the integer. Entries that share a value are
        // still distinct keys.
        GlyphRegistry.register(GlyphRegistry.id("poison"),
                GlyphRegistry.simple("poison", GlyphSchool.ORGANIC, poisonSpell::new, 1, GlyphTag.ORGANIC));
        GlyphRegistry.register(GlyphRegistry.id("slowness"),
                GlyphRegistry.simple("slowness", GlyphSchool.ORGANIC, slownessSpell::new, 1, GlyphTag.ORGANIC));
        GlyphRegistry.register(GlyphRegistry.id("weakness"),
                GlyphRegistry.simple("weakness", GlyphSchool.ORGANIC, weaknessSpell::new, 1, GlyphTag.ORGANIC));
        GlyphRegistry.register(GlyphRegistry.id("strength"),
                GlyphRegistry.simple("strength", GlyphSchool.ORGANIC, strengthSpell::new, 2, GlyphTag.ORGANIC));
        GlyphRegistry.register(GlyphRegistry.id("swiftness"),
                GlyphRegistry.simple("swiftness", GlyphSchool.ORGANIC, swiftnessSpell::new, 1, GlyphTag.ORGANIC));
        GlyphRegistry.register(GlyphRegistry.id("leaping"),
                GlyphRegistry.simple("leaping", GlyphSchool.ORGANIC, leapingSpell::new, 1, GlyphTag.ORGANIC));
        // The id uses an underscore (night_vision), while the class is nightVisionSpell. Lookups
        // must use the underscore form.
        GlyphRegistry.register(GlyphRegistry.id("night_vision"),
                GlyphRegistry.simple("night_vision", GlyphSchool.ORGANIC, nightVisionSpell::new, 1, GlyphTag.ORGANIC));
        GlyphRegistry.register(GlyphRegistry.id("regeneration"),
                GlyphRegistry.simple("regeneration", GlyphSchool.ORGANIC, regenerationSpell::new, 2, GlyphTag.ORGANIC));
        // wither and resistance pass 4, the largest integer here except grow_wings at 5.
        GlyphRegistry.register(GlyphRegistry.id("wither"),
                GlyphRegistry.simple("wither", GlyphSchool.ORGANIC, witherSpell::new, 4, GlyphTag.ORGANIC));
        GlyphRegistry.register(GlyphRegistry.id("resistance"),
                GlyphRegistry.simple("resistance", GlyphSchool.ORGANIC, resistanceSpell::new, 4, GlyphTag.ORGANIC));
        // sludgeball is the only projectile spell in this list, yet it still registers under
        // ORGANIC.
        GlyphRegistry.register(GlyphRegistry.id("sludgeball"),
                GlyphRegistry.simple("sludgeball", GlyphSchool.ORGANIC, sludgeballSpell::new, 2, GlyphTag.ORGANIC));
        GlyphRegistry.register(GlyphRegistry.id("grow_wings"),
                GlyphRegistry.simple("grow_wings", GlyphSchool.ORGANIC, growWingsSpell::new, 5, GlyphTag.ORGANIC));
        // grow_plant is the last entry and the only one whose spell comes from the point package.
        GlyphRegistry.register(GlyphRegistry.id("grow_plant"),
                GlyphRegistry.simple("grow_plant", GlyphSchool.ORGANIC, growPlantSpell::new, 1, GlyphTag.ORGANIC));
    }
}
