/*
 * Summarises a glyph list as the number of non-empty glyphs and the sum of their registered
 * complexities.
 */
package com.IxteVik.LinguaMundi.spellUtil.base;

import com.IxteVik.LinguaMundi.glyph.instance.GlyphInstance;
import com.IxteVik.LinguaMundi.glyph.registry.GlyphRegistry;

import java.util.List;

public record SpellEstimate(
        int glyphCount,
        int totalComplexity
){
    public static SpellEstimate fromGlyphs(List<GlyphInstance> glyphs) {
        int count = 0;
        int complexity = 0;

        for (GlyphInstance g : glyphs) {
            // Skip empty glyph slots
            if (!g.getId().equals(GlyphRegistry.getEmptyTemplate().getId())) {
                count++;
                complexity += GlyphRegistry.get(g.getId()).getComplexity();
            }
        }
        return new SpellEstimate(
                count,
                complexity
        );
    }
}
