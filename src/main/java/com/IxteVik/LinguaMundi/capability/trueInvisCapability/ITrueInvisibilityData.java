/*
 * Read and write contract for one per-entity true-invisibility flag.
 */
package com.IxteVik.LinguaMundi.capability.trueInvisCapability;

public interface ITrueInvisibilityData {

    boolean isTrueInvisible();

    void setTrueInvisible(boolean trueInvisible);
}
