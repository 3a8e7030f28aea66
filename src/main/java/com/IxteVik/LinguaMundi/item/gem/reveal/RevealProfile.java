/*
 * Ranges and default schools from which GemReveal rolls one GemStats; slotCount feeds both the
 * stats and the gem's slot count.
 */
package com.IxteVik.LinguaMundi.item.gem.reveal;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.randomisation.fRange;
import com.IxteVik.LinguaMundi.spellUtil.randomisation.iRange;

import java.util.Set;

public record RevealProfile(
        fRange power,
        fRange mana,
        fRange cooldown,
        iRange manaCap,
        iRange maxGlyphs,
        iRange maxSchools,
        iRange slotCount,
        Set<GlyphSchool> defaultSchools
) {
}
