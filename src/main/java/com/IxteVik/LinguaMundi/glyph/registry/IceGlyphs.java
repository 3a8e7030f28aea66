/*
 * Adds the five ice-school glyphs to GlyphRegistry when GlyphRegistry.registerAll calls register.
 * Each is built by the short simple helper, with its spell class's constructor as the supplier and
 * GlyphTag.ICE as the filter tag.
 */
package com.IxteVik.LinguaMundi.glyph.registry;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.glyph.GlyphTag;
import com.IxteVik.LinguaMundi.spell.point.createIceSpell;
import com.IxteVik.LinguaMundi.spell.point.iceFieldSpell;
import com.IxteVik.LinguaMundi.spell.projectile.iceLanceSpell;
import com.IxteVik.LinguaMundi.spell.projectile.iceShardSpell;
import com.IxteVik.LinguaMundi.spell.projectile.icicleSpell;

public class IceGlyphs {

    public static void register() {

        // Each name is written twice, once for the map key and once for the template's own id, so
        // both copies must match. The numbers 1, 3, 2, 1, 1 fill the helper's complexity slot.
        GlyphRegistry.register(
                GlyphRegistry.id("icicle"),
                GlyphRegistry.simple("icicle", GlyphSchool.ICE, icicleSpell::new, 1, GlyphTag.ICE)
        );

        GlyphRegistry.register(
                GlyphRegistry.id("ice_lance"),
                GlyphRegistry.simple("ice_lance", GlyphSchool.ICE, iceLanceSpell::new, 3, GlyphTag.ICE)
        );

        GlyphRegistry.register(
                GlyphRegistry.id("ice_field"),
                GlyphRegistry.simple("ice_field", GlyphSchool.ICE, iceFieldSpell::new, 2, GlyphTag.ICE)
        );

        GlyphRegistry.register(
                GlyphRegistry.id("ice_shard"),
                GlyphRegistry.simple("ice_shard", GlyphSchool.ICE, iceShardSpell::new, 1, GlyphTag.ICE)
        );

        GlyphRegistry.register(
                GlyphRegistry.id("create_ice"),
                GlyphRegistry.simple("create_ice", GlyphSchool.ICE, createIceSpell::new, 1, GlyphTag.ICE)
        );

    }
}
