/*
 * Rod stat record; DEFAULT leaves every multiplier at 1 with durability 100.
 */
package com.IxteVik.LinguaMundi.item.castingItems.staff.rod;

/**
 * Per-rod stat multipliers and durability.
 */
public record RodStats(
    float maxManaMult,
    float cooldownMult,
    float castTimeMult,
    int   durability
) {
    public static final RodStats DEFAULT =
        new RodStats(1F, 1F, 1F, 100);
}
