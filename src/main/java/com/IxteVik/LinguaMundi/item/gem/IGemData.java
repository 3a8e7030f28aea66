/*
 * Gem state contract implemented by GemData: reveal flag, current and optional base stats, slot
 * count, and six applied upgrade stacks.
 */
package com.IxteVik.LinguaMundi.item.gem;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public interface IGemData {
    boolean isRevealed();
    void setRevealed(boolean value);

    GemStats getStats();
    void setStats(GemStats value);

    int getSlots();
    void setSlots(int value);

    NonNullList<ItemStack> getAppliedUpgrades();
    void setAppliedUpgrades(NonNullList<ItemStack> stacks);

    GemStats getBaseStats();
    void setBaseStats(GemStats value);
}
