package com.IxteVik.LinguaMundi.item.castingItems.staff.cap;

/**
 * Stats contributed by exactly one Cap.
 */
public record CapStats(float cooldownMult, int durability) {
    /** No-op fallback when a cap id isn't registered. */
    public static final CapStats DEFAULT = new CapStats(1.0f, 0);
}
