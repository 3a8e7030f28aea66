// Stand-in for com.hollingsworth.arsnouveau.api.mana.IManaCap (Ars Nouveau API), written for this project's build and runs.
package com.hollingsworth.arsnouveau.api.mana;

/** A living entity's Ars Nouveau mana pool. */
public interface IManaCap {
    double getCurrentMana();

    int getMaxMana();

    /** Sets the current mana (clamped to 0..max) and returns the new value. */
    double setMana(double mana);
}
