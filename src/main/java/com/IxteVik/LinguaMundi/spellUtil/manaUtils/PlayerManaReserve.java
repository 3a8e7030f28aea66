/*
 * Adapts the player's own PlayerManaComponent to the ManaReserve contract. It reads values
 * straight from the component, and spending first checks that current mana covers the cost.
 */
package com.IxteVik.LinguaMundi.spellUtil.manaUtils;

import com.IxteVik.LinguaMundi.capability.manaCapability.PlayerManaComponent;

public class PlayerManaReserve implements ManaReserve {
    private final PlayerManaComponent mana;

    public PlayerManaReserve(PlayerManaComponent mana) {
        this.mana = mana;
    }

    @Override
    public int getCurrentMana() {
        return mana.getCurrentMana();
    }

    @Override
    public int getMaxMana() {
        return mana.getMaxMana();
    }

    @Override
    public boolean canAfford(int amount) {
        return mana.getCurrentMana() >= amount;
    }

    @Override
    public boolean spendMana(int amount) {
        // A non-positive amount succeeds without touching the component.
        if (amount <= 0) return true;
        if (mana.getCurrentMana() < amount) return false;
        mana.consumeMana(amount);
        return true;
    }

    @Override
    public boolean addMana(int amount) {
        // The result is whatever regenerateMana reports.
        return mana.regenerateMana(amount);
    }

    /**
     * Exposes the wrapped component for callers that need more than the ManaReserve methods.
     */
    public PlayerManaComponent raw() {
        return mana;
    }
}
