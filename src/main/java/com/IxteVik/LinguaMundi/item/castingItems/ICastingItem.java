package com.IxteVik.LinguaMundi.item.castingItems;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Stats for an item that casts spells. Multipliers are applied through the default helpers, which
 * skip schools the item cannot cast.
 */
public interface ICastingItem {

    /**
     * Maximum computation capacity supported by this item.
     */
    int getMaxComputation(ItemStack stack, Player player);

    /**
     * Maximum mana supported by this item.
     */
    int getMaxMana(ItemStack stack, Player player);

    /**
     * Multiplier applied to spell power.
     */
    float getPowerBoost(ItemStack stack, Player player);

    /**
     * Multiplier applied to mana cost.
     */
    float getManaDiscount(ItemStack stack, Player player);

    /**
     * Maximum number of schools supported by this item.
     */
    int getMaxSchools(ItemStack stack, Player player);

    /**
     * Whether this item can cast this school.
     */
    boolean canCastSchool(ItemStack stack, Player player, GlyphSchool school);

    /**
     * Whether this item should take durability damage when used for casting.
     */
    boolean isDamageable(ItemStack stack);

    /**
     * Base cost is returned unchanged when the school is not allowed. Otherwise it is rounded and
     * never below 0; for example, base 15 with a multiplier of 0.5 gives round(7.5) = 8.
     */
    default int applyManaDiscount(ItemStack stack, Player player, GlyphSchool school, int baseCost) {
        if (!canCastSchool(stack, player, school)) {
            return baseCost;
        }

        float m = getManaDiscount(stack, player);

        return Math.max(0, Math.round(baseCost * m));
    }

    /**
     * Power is returned unchanged for schools the item cannot cast, and a negative multiplier is
     * clamped to 0.0.
     */
    default double applyPowerBuff(ItemStack stack, Player player, GlyphSchool school, double basePower) {
        if (!canCastSchool(stack, player, school)) {
            return basePower;
        }

        float p = getPowerBoost(stack, player);

        return Math.max(0.0, basePower * p);
    }
}
