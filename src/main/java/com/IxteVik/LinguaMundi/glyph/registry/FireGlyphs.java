/*
 * Registers the ten fire-school glyphs through the same GlyphRegistry.register and simple pair,
 * each tagged GlyphTag.FIRE. The integers run from 1 to 9, and none of them is 0.
 */
package com.IxteVik.LinguaMundi.glyph.registry;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.glyph.GlyphTag;
import com.IxteVik.LinguaMundi.spell.onEntity.fireResistanceSpell;
import com.IxteVik.LinguaMundi.spell.point.createLavaSpell;
import com.IxteVik.LinguaMundi.spell.point.explosionSpell;
import com.IxteVik.LinguaMundi.spell.point.fireFieldSpell;
import com.IxteVik.LinguaMundi.spell.point.fireSlashSpell;
import com.IxteVik.LinguaMundi.spell.point.igniteSpell;
import com.IxteVik.LinguaMundi.spell.point.smokescreenSpell;
import com.IxteVik.LinguaMundi.spell.projectile.fireballSpell;
import com.IxteVik.LinguaMundi.spell.projectile.fireboltSpell;
import com.IxteVik.LinguaMundi.spell.projectile.greaterFireballSpell;

public  class FireGlyphs {

    public static void register() {
        // Each call repeats its name in id and in simple. The constructor is passed as a method
        // reference, so no spell is built while registering.
        GlyphRegistry.register(GlyphRegistry.id("firebolt"),
                GlyphRegistry.simple("firebolt", GlyphSchool.FIRE, fireboltSpell::new, 1, GlyphTag.FIRE));
        // fireball, firebolt and greater_fireball come from the spell.projectile package. All the
        // others except fire_resistance come from spell.point.
        GlyphRegistry.register(GlyphRegistry.id("fireball"),
                GlyphRegistry.simple("fireball", GlyphSchool.FIRE, fireballSpell::new, 3, GlyphTag.FIRE));
        GlyphRegistry.register(GlyphRegistry.id("explosion"),
                GlyphRegistry.simple("explosion", GlyphSchool.FIRE, explosionSpell::new, 6, GlyphTag.FIRE));
        GlyphRegistry.register(GlyphRegistry.id("smokescreen"),
                GlyphRegistry.simple("smokescreen", GlyphSchool.FIRE, smokescreenSpell::new, 3, GlyphTag.FIRE));
        GlyphRegistry.register(GlyphRegistry.id("fire_field"),
                GlyphRegistry.simple("fire_field", GlyphSchool.FIRE, fireFieldSpell::new, 2, GlyphTag.FIRE));
        GlyphRegistry.register(GlyphRegistry.id("ignite"),
                GlyphRegistry.simple("ignite", GlyphSchool.FIRE, igniteSpell::new, 1, GlyphTag.FIRE));
        GlyphRegistry.register(GlyphRegistry.id("create_lava"),
                GlyphRegistry.simple("create_lava", GlyphSchool.FIRE, createLavaSpell::new, 3, GlyphTag.FIRE));

        GlyphRegistry.register(GlyphRegistry.id("fire_slash"),
                GlyphRegistry.simple("fire_slash", GlyphSchool.FIRE, fireSlashSpell::new, 4, GlyphTag.FIRE));
        // fire_resistance is the only entry here from spell.onEntity. Its 7 is second only to
        // greater_fireball's 9.
        GlyphRegistry.register(GlyphRegistry.id("fire_resistance"),
                GlyphRegistry.simple("fire_resistance", GlyphSchool.FIRE, fireResistanceSpell::new, 7, GlyphTag.FIRE));

        GlyphRegistry.register(GlyphRegistry.id("greater_fireball"),
                GlyphRegistry.simple("greater_fireball", GlyphSchool.FIRE, greaterFireballSpell::new, 9, GlyphTag.FIRE));
    }
}
