package com.IxteVik.LinguaMundi.spellUtil.base;

/**
 * Marks components that support a boosted mode.
 */
public interface BoostableComponent {

    /**
     * Apply boosted behavior.
     */
    void applyBoost();
}
