package com.IxteVik.LinguaMundi.spellUtil.spellHelpers;

import com.IxteVik.LinguaMundi.item.speciesHolders.SpeciesHoldingItem;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** Small helper shared by ops that need the caster's off-hand species holder. */
public final class OffhandSpeciesHelper {
    private OffhandSpeciesHelper() {}

    /** Returns the caster's off-hand stack if the caster is a {@link LivingEntity}; otherwise null. */
    public static @Nullable ItemStack getOffhandStack(SpellCaster caster) {
        if (caster.asEntity() instanceof LivingEntity living) {
            return living.getOffhandItem();
        }
        return null;
    }

    /** Returns the off-hand item if it is a {@link SpeciesHoldingItem}; otherwise null. */
    public static @Nullable SpeciesHoldingItem getSpeciesHolder(@Nullable ItemStack stack) {
        // An empty stack is treated like no stack, so an empty hand never matches a holder.
        if (stack == null || stack.isEmpty()) return null;
        if (stack.getItem() instanceof SpeciesHoldingItem holder) return holder;
        return null;
    }
}
