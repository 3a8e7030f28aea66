/*
 * Base class for player mana reserves that draw on another mod's mana pool. Subclasses supply the
 * raw current, maximum and spend operations. This class converts between LinguaMundi mana and
 * external mana through a cost multiplier, rounding costs up and balances down. addMana is always
 * refused.
 */
package com.IxteVik.LinguaMundi.spellUtil.manaUtils;

import net.minecraft.world.entity.player.Player;

public abstract class ExternalPlayerManaReserve implements ManaReserve {
    protected final Player player;
    private final double costMultiplier;

    protected ExternalPlayerManaReserve(Player player, double costMultiplier) {
        this.player = player;
        // The multiplier is floored at 0.01, so toLmEquivalent never divides by zero or by a
        // negative number.
        this.costMultiplier = Math.max(0.01, costMultiplier);
    }

    public abstract String backendId();

    public abstract boolean isAvailable();

    protected abstract int getExternalCurrentMana();
    protected abstract int getExternalMaxMana();
    protected abstract boolean spendExternalMana(int amount);

    /**
     * For example, a multiplier of 1.5 turns a cost of 3 into ceil(4.5) = 5. Any positive cost
     * becomes at least 1 external mana.
     */
    protected int toExternalCost(int lmManaAmount) {
        if (lmManaAmount <= 0) return 0;
        return Math.max(1, (int) Math.ceil(lmManaAmount * costMultiplier));
    }

    /**
     * For example, 7 external mana with a multiplier of 1.5 gives floor(4.67) = 4 LinguaMundi
     * mana.
     */
    protected int toLmEquivalent(int externalManaAmount) {
        if (externalManaAmount <= 0) return 0;
        return Math.max(0, (int) Math.floor(externalManaAmount / costMultiplier));
    }

    @Override
    public int getCurrentMana() {
        return toLmEquivalent(getExternalCurrentMana());
    }

    @Override
    public int getMaxMana() {
        int externalMax = getExternalMaxMana();
        if (externalMax < 0) return Integer.MAX_VALUE; // a negative maximum means unlimited
        return toLmEquivalent(externalMax);
    }

    @Override
    public boolean canAfford(int amount) {
        return getExternalCurrentMana() >= toExternalCost(amount);
    }

    @Override
    public boolean spendMana(int amount) {
        if (amount <= 0) return true;
        int externalCost = toExternalCost(amount);
        // The balance is checked first, so spendExternalMana is called only when the converted
        // cost fits.
        if (getExternalCurrentMana() < externalCost) return false;
        return spendExternalMana(externalCost);
    }

    @Override
    public boolean addMana(int amount) {
        return false;
    }
}
