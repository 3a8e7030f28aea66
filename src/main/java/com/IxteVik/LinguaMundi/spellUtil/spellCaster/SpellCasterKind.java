/*
 * Tags what sort of source a SpellCaster wraps, as reported by getKind.
 */
package com.IxteVik.LinguaMundi.spellUtil.spellCaster;

public enum SpellCasterKind {
    PLAYER,
    LIVING_ENTITY,
    BLOCK_ENTITY
}
