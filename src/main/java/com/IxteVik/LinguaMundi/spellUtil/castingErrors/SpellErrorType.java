/*
 * Categories of spell failure that SpellErrorHandler maps to penalties; GENERIC has no case of its
 * own.
 */
package com.IxteVik.LinguaMundi.spellUtil.castingErrors;

public enum SpellErrorType {
    TYPE_MISMATCH,
    NULL_INPUT,
    EMPTY_STACK,
    OUT_OF_YOUR_LEAGUE,
    INSUFFICIENT_MANA,
    COMPUTATION_OVERFLOW,
    CAPACITY_OVERFLOW,
    LOGIC_ERROR,
    GENERIC
}
