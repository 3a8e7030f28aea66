/*
 * Adds eight water glyphs to GlyphRegistry. Each is keyed by GlyphRegistry.id of its name and
 * built by GlyphRegistry.simple with the WATER school, a constructor reference, an integer and the
 * WATER tag. The spells are drawn from the onEntity, projectile, point and misc packages.
 */
package com.IxteVik.LinguaMundi.glyph.registry;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.glyph.GlyphTag;
import com.IxteVik.LinguaMundi.spell.misc.clearWeatherSpell;
import com.IxteVik.LinguaMundi.spell.misc.summonRainSpell;
import com.IxteVik.LinguaMundi.spell.onEntity.finsSpell;
import com.IxteVik.LinguaMundi.spell.point.createWaterSpell;
import com.IxteVik.LinguaMundi.spell.point.extinguishSpell;
import com.IxteVik.LinguaMundi.spell.projectile.waterBallSpell;
import com.IxteVik.LinguaMundi.spell.projectile.waterNeedleSpell;
import com.IxteVik.LinguaMundi.spell.projectile.waterSlashSpell;

/**
 * Registers every water glyph under the water school and tag. gillsSpell has no glyph id.
 */
public class WaterGlyphs {

    /**
     * Lookups by these ids only succeed after this runs. The id and name strings in each call must
     * stay identical.
     */
    public static void register() {
        GlyphRegistry.register(GlyphRegistry.id("fins"),
                GlyphRegistry.simple("fins", GlyphSchool.WATER, finsSpell::new, 1, GlyphTag.WATER));
        // water_needle and fins both pass 1. Sharing a value does not merge them, because the keys
        // differ.
        GlyphRegistry.register(GlyphRegistry.id("water_needle"),
                GlyphRegistry.simple("water_needle", GlyphSchool.WATER, waterNeedleSpell::new, 1, GlyphTag.WATER));
        GlyphRegistry.register(GlyphRegistry.id("water_slash"),
                GlyphRegistry.simple("water_slash", GlyphSchool.WATER, waterSlashSpell::new, 3, GlyphTag.WATER));
        GlyphRegistry.register(GlyphRegistry.id("water_ball"),
                GlyphRegistry.simple("water_ball", GlyphSchool.WATER, waterBallSpell::new, 3, GlyphTag.WATER));
        GlyphRegistry.register(GlyphRegistry.id("extinguish"),
                GlyphRegistry.simple("extinguish", GlyphSchool.WATER, extinguishSpell::new, 2, GlyphTag.WATER));
        GlyphRegistry.register(GlyphRegistry.id("summon_rain"),
                GlyphRegistry.simple("summon_rain", GlyphSchool.WATER, summonRainSpell::new, 4, GlyphTag.WATER));
        // The key is clear_rain but the spell is clearWeatherSpell. Code looking this glyph up
        // must use clear_rain.
        GlyphRegistry.register(GlyphRegistry.id("clear_rain"),
                GlyphRegistry.simple("clear_rain", GlyphSchool.WATER, clearWeatherSpell::new, 4, GlyphTag.WATER));
        // create_water is the final registration. Like fins and water_needle, it passes 1.
        GlyphRegistry.register(GlyphRegistry.id("create_water"),
                GlyphRegistry.simple("create_water", GlyphSchool.WATER, createWaterSpell::new, 1, GlyphTag.WATER));
    }
}
