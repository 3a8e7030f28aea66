/*
 * Turns a block entity's mana fill level into a comparator signal, giving 0 for non-machines, zero
 * capacity or no mana.
 */
package com.IxteVik.LinguaMundi.block.ManaBlocks;

import javax.annotation.Nullable;

import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class ManaComparatorHelper {
    private ManaComparatorHelper() {}

    public static int getComparatorOutput(@Nullable BlockEntity be) {
        if (!(be instanceof IManaMachine machine)) return 0;

        IManaReservoir res = machine.getManaReservoir();
        int stored = res.getManaStored();
        int cap = res.getMaxManaStored();

        if (cap <= 0 || stored <= 0) return 0;

        // Any stored mana gives at least 1; 50 of 100 gives 1+floor(7.0)=8, and full gives 15.
        return 1 + Mth.floor((float) stored / (float) cap * 14.0F);
    }
}
