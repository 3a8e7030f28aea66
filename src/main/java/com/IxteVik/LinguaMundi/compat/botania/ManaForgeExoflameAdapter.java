/*
 * Adapts a mana forge block entity to Botania's exoflame heating interface. Each of the four calls
 * is forwarded to the matching forge method, so the forge alone decides whether heating applies
 * and how the boosts change its timers.
 */
package com.IxteVik.LinguaMundi.compat.botania;

import com.IxteVik.LinguaMundi.block.ManaBlocks.ManaForge.ManaForgeBlockEntity;

import vazkii.botania.api.block.ExoflameHeatable;

public final class ManaForgeExoflameAdapter implements ExoflameHeatable {
    private final ManaForgeBlockEntity forge;

    public ManaForgeExoflameAdapter(ManaForgeBlockEntity forge) {
        this.forge = forge;
    }

    @Override
    public boolean canSmelt() {
        return forge.canExoflameHeat();
    }

    @Override
    public int getBurnTime() {
        return forge.getExoflameBurnTime();
    }

    @Override
    public void boostBurnTime() {
        forge.boostBurnTimeFromExoflame();
    }

    @Override
    public void boostCookTime() {
        forge.boostCookTimeFromExoflame();
    }
}
