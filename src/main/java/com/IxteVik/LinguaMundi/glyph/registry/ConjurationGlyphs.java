/*
 * Registers the eighteen conjuration-school glyphs. Each is built by GlyphRegistry.simple from its
 * name, the school, a spell constructor, an integer and GlyphTag.CONJURATION, and is registered
 * under GlyphRegistry.id of the same name. The integers run from 0 to 8.
 */
package com.IxteVik.LinguaMundi.glyph.registry;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.glyph.GlyphTag;
import com.IxteVik.LinguaMundi.spell.onEntity.accelerateSpell;
import com.IxteVik.LinguaMundi.spell.onEntity.collectItemSpell;
import com.IxteVik.LinguaMundi.spell.onEntity.storeItemSpell;
import com.IxteVik.LinguaMundi.spell.onEntity.summonVexSpell;
import com.IxteVik.LinguaMundi.spell.point.antiMagicShieldSpell;
import com.IxteVik.LinguaMundi.spell.point.breakBlockSpell;
import com.IxteVik.LinguaMundi.spell.point.conjureBlockSpell;
import com.IxteVik.LinguaMundi.spell.point.conjureLightSpell;
import com.IxteVik.LinguaMundi.spell.point.fangWardSpell;
import com.IxteVik.LinguaMundi.spell.point.firecrackerSpell;
import com.IxteVik.LinguaMundi.spell.point.placeBlockSpell;
import com.IxteVik.LinguaMundi.spell.point.playNoteSpell;
import com.IxteVik.LinguaMundi.spell.point.redstonePulseSpell;
import com.IxteVik.LinguaMundi.spell.point.summonFangSpell;
import com.IxteVik.LinguaMundi.spell.point.summonMoteSpell;
import com.IxteVik.LinguaMundi.spell.probe.fangStrikeSpell;
import com.IxteVik.LinguaMundi.spell.probe.forceProbeSpell;
import com.IxteVik.LinguaMundi.spell.projectile.flechetteSpell;

public  class ConjurationGlyphs {

    public static void register() {
        // The name string appears twice, in id and in simple, so renaming a glyph means changing
        // both. Constructors go in as method references, so no spell object is built while
        // registering.
        GlyphRegistry.register(GlyphRegistry.id("force_probe"),
                GlyphRegistry.simple("force_probe", GlyphSchool.CONJURATION, forceProbeSpell::new, 1, GlyphTag.CONJURATION));
        GlyphRegistry.register(GlyphRegistry.id("firecracker"),
                GlyphRegistry.simple("firecracker", GlyphSchool.CONJURATION, firecrackerSpell::new, 2, GlyphTag.CONJURATION));
        // This is the only call in the file that uses the simple overload with an extra string,
        // here the glyph name again, placed before the constructor.
        GlyphRegistry.register(GlyphRegistry.id("anti_magic_shield"),
                GlyphRegistry.simple("anti_magic_shield", GlyphSchool.CONJURATION, "anti_magic_shield", antiMagicShieldSpell::new, 0, GlyphTag.CONJURATION));
        // accelerateSpell is one of four spells here from the spell.onEntity package, along with
        // summon_vex, store_item and collect_item.
        GlyphRegistry.register(GlyphRegistry.id("accelerate"),
                GlyphRegistry.simple("accelerate", GlyphSchool.CONJURATION, accelerateSpell::new, 1, GlyphTag.CONJURATION));
        // summon_mote and play_note pass 0, as ten of the eighteen entries do.
        GlyphRegistry.register(GlyphRegistry.id("summon_mote"),
                GlyphRegistry.simple("summon_mote", GlyphSchool.CONJURATION, summonMoteSpell::new, 0, GlyphTag.CONJURATION));
        GlyphRegistry.register(GlyphRegistry.id("play_note"),
                GlyphRegistry.simple("play_note", GlyphSchool.CONJURATION, playNoteSpell::new, 0, GlyphTag.CONJURATION));

        // flechette is the only spell here from the projectile package, and it shares the integer
        // 2 with firecracker.
        GlyphRegistry.register(GlyphRegistry.id("flechette"),
                GlyphRegistry.simple("flechette", GlyphSchool.CONJURATION, flechetteSpell::new, 2, GlyphTag.CONJURATION));

        // This entry and the next four all pass 0 as the integer.
        GlyphRegistry.register(GlyphRegistry.id("conjure_block"),
                GlyphRegistry.simple("conjure_block", GlyphSchool.CONJURATION, conjureBlockSpell::new, 0, GlyphTag.CONJURATION));
        GlyphRegistry.register(GlyphRegistry.id("conjure_light"),
                GlyphRegistry.simple("conjure_light", GlyphSchool.CONJURATION, conjureLightSpell::new, 0, GlyphTag.CONJURATION));

        GlyphRegistry.register(GlyphRegistry.id("redstone_pulse"),
                GlyphRegistry.simple("redstone_pulse", GlyphSchool.CONJURATION, redstonePulseSpell::new, 0, GlyphTag.CONJURATION));

        GlyphRegistry.register(GlyphRegistry.id("break_block"),
                GlyphRegistry.simple("break_block", GlyphSchool.CONJURATION, breakBlockSpell::new, 0, GlyphTag.CONJURATION));
        GlyphRegistry.register(GlyphRegistry.id("place_block"),
                GlyphRegistry.simple("place_block", GlyphSchool.CONJURATION, placeBlockSpell::new, 0, GlyphTag.CONJURATION));

        // The fang group spans 5, 4 and 1, and summon_vex then has 8, the largest integer in the
        // file. fang_strike comes from spell.probe, as force_probe does.
        GlyphRegistry.register(GlyphRegistry.id("fang_strike"),
                GlyphRegistry.simple("fang_strike", GlyphSchool.CONJURATION, fangStrikeSpell::new, 5, GlyphTag.CONJURATION));
        GlyphRegistry.register(GlyphRegistry.id("fang_ward"),
                GlyphRegistry.simple("fang_ward", GlyphSchool.CONJURATION, fangWardSpell::new, 4, GlyphTag.CONJURATION));
        GlyphRegistry.register(GlyphRegistry.id("summon_fang"),
                GlyphRegistry.simple("summon_fang", GlyphSchool.CONJURATION, summonFangSpell::new, 1, GlyphTag.CONJURATION));
        GlyphRegistry.register(GlyphRegistry.id("summon_vex"),
                GlyphRegistry.simple("summon_vex", GlyphSchool.CONJURATION, summonVexSpell::new, 8, GlyphTag.CONJURATION));

        // The two item entries close the list, and both pass 0.
        GlyphRegistry.register(GlyphRegistry.id("store_item"),
                GlyphRegistry.simple("store_item", GlyphSchool.CONJURATION, storeItemSpell::new, 0, GlyphTag.CONJURATION));
        GlyphRegistry.register(GlyphRegistry.id("collect_item"),
                GlyphRegistry.simple("collect_item", GlyphSchool.CONJURATION, collectItemSpell::new, 0, GlyphTag.CONJURATION));
    }
}
