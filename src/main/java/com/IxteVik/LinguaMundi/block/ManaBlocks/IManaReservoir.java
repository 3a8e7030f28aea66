/*
 * Mana storage: stored and maximum amounts, bounded receive and extract with a simulate flag, and
 * permission checks.
 */
package com.IxteVik.LinguaMundi.block.ManaBlocks;

public interface IManaReservoir {
    int getManaStored();
    int getMaxManaStored();

    int receiveMana(int maxReceive, boolean simulate);

    int extractMana(int maxExtract, boolean simulate);

    boolean canReceiveMana();
    boolean canExtractMana();
}
