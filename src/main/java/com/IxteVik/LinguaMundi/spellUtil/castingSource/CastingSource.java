package com.IxteVik.LinguaMundi.spellUtil.castingSource;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import javax.annotation.Nullable;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/**
 * CastingSource abstracts where spell data comes from.
 * Implementations supply mana pools, source caps, discounts, power multipliers,
 * and hooks for wear/damage & who/what may cast.
 */
public interface CastingSource {
    /**
     * Upper limit on spell computation that this source allows for the given caster.
     */
    int getMaxComputation(SpellCaster caster);

    int getMaxMana(SpellCaster caster);

    /**
     * Returns the cost after this source's discounts; implementations take the school into
     * account.
     */
    int modifyManaCost(SpellCaster caster, GlyphSchool school, int baseCost);

    /**
     * Returns the power after this source's multipliers for the given school.
     */
    double modifyPower(SpellCaster caster, GlyphSchool school, double basePower);

    boolean canCastSchool(SpellCaster caster, GlyphSchool school);

    /**
     * When this returns true, the caster does not pay the mana cost.
     */
    boolean bypassesManaCosts(SpellCaster caster);

    ItemStack getBackingItem(); // may be ItemStack.EMPTY for non-item sources

    @Nullable
    InteractionHand getCastingHand(); // may be null for block-entity sources

    /**
     * Applies wear / damage when an error occurs while casting.
     */
    void damageOnError(SpellCaster caster, AsyncSpellContext async, int percent);

    /**
     * Sources are not damageable unless they override this.
     */
    default boolean isDamageable() { return false; }
}
