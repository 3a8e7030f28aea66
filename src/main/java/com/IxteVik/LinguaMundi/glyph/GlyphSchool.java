/*
 * Fixed set of magic schools a glyph template can belong to.
 */
package com.IxteVik.LinguaMundi.glyph;

public enum GlyphSchool {
    FIRE,
    ICE,
    LIGHTNING,
    WATER,
    COMPUTATION,
    CONJURATION,
    NECROMANCY,
    ORGANIC,
    SPACE,
    UTILITY
}
