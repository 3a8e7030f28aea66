/*
 * Adds six lightning glyphs to GlyphRegistry, each keyed by GlyphRegistry.id of a name and built
 * by GlyphRegistry.simple from that same name, the LIGHTNING school, a constructor reference to
 * its spell class, an integer and the LIGHTNING tag.
 */
package com.IxteVik.LinguaMundi.glyph.registry;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.glyph.GlyphTag;
import com.IxteVik.LinguaMundi.spell.misc.summonThunderstormSpell;
import com.IxteVik.LinguaMundi.spell.point.lightningBoltSpell;
import com.IxteVik.LinguaMundi.spell.probe.lightningProbeSpell;
import com.IxteVik.LinguaMundi.spell.probe.shockProbeSpell;
import com.IxteVik.LinguaMundi.spell.projectile.electroballSpell;
import com.IxteVik.LinguaMundi.spell.projectile.sparkSpell;

/**
 * Registers every lightning glyph under the lightning school and tag.
 */
public class LightningGlyphs {

    /**
     * Lookups by these ids can only find them after this has run, so it must be called during
     * setup before any glyph is resolved.
     */
    public static void register() {
        // sparkSpell::new is a factory, not a spell object, so simple can make a fresh spell
        // whenever one is needed.
        GlyphRegistry.register(GlyphRegistry.id("spark"),
                GlyphRegistry.simple("spark", GlyphSchool.LIGHTNING, sparkSpell::new, 1, GlyphTag.LIGHTNING));
        GlyphRegistry.register(GlyphRegistry.id("electroball"),
                GlyphRegistry.simple("electroball", GlyphSchool.LIGHTNING, electroballSpell::new, 3, GlyphTag.LIGHTNING));
        GlyphRegistry.register(GlyphRegistry.id("lightning_bolt"),
                GlyphRegistry.simple("lightning_bolt", GlyphSchool.LIGHTNING, lightningBoltSpell::new, 5, GlyphTag.LIGHTNING));
        GlyphRegistry.register(GlyphRegistry.id("lightning_probe"),
                GlyphRegistry.simple("lightning_probe", GlyphSchool.LIGHTNING, lightningProbeSpell::new, 4, GlyphTag.LIGHTNING));
        GlyphRegistry.register(GlyphRegistry.id("shock_probe"),
                GlyphRegistry.simple("shock_probe", GlyphSchool.LIGHTNING, shockProbeSpell::new, 2, GlyphTag.LIGHTNING));
        // The key is the string summon_storm, not anything taken from summonThunderstormSpell, so
        // other code must use this exact string.
        GlyphRegistry.register(GlyphRegistry.id("summon_storm"),
                GlyphRegistry.simple("summon_storm", GlyphSchool.LIGHTNING, summonThunderstormSpell::new, 6, GlyphTag.LIGHTNING));
    }
}
