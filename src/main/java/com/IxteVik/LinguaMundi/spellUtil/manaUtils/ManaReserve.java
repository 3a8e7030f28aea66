/*
 * Mana pool contract shared by player and block spell casters.
 */
package com.IxteVik.LinguaMundi.spellUtil.manaUtils;

public interface ManaReserve {
    int getCurrentMana();
    int getMaxMana();
    boolean canAfford(int amount);
    boolean spendMana(int amount);
    boolean addMana(int amount);
}
