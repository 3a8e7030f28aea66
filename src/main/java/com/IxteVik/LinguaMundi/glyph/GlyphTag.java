package com.IxteVik.LinguaMundi.glyph;

/**
 * Templates own the chosen tag,
 * so the filter/sorter just uses {@link GlyphTemplate#getTag()}.
 */
public enum GlyphTag {
    /**
     * Tag chosen per template; FilteredSortedGlyphList filters on exactly one tag per template.
     */
    BASIC,
    MATHS,
    CONSTANTS,
    STACK,
    LOGIC,
    ENTITY,
    LISTS,
    SPELL_CONTEXT,
    FURTHER_MATHS,
    QUOTATIONS,
    SPATIAL,
    STRINGS,
    TAGGING,
    BLOCKWORKS,
    FIRE,
    ICE,
    LIGHTNING,
    WATER,
    CONJURATION,
    NECROMANCY,
    ORGANIC,
    SPACE,
    UTILITY
}
