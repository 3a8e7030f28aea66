/*
 * Casting source with fixed values and no item or hand behind it. The caps come from the
 * constructor, mana costs and power pass through unchanged, every school is allowed, and errors
 * cause no damage.
 */
package com.IxteVik.LinguaMundi.spellUtil.castingSource;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import javax.annotation.Nullable;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public class GenericCastingSource implements CastingSource {
    private final int maxComputation;
    private final int maxMana;
    private final boolean bypassManaCosts;

    public GenericCastingSource(int maxComputation, int maxMana, boolean bypassManaCosts) {
        this.maxComputation = maxComputation;
        this.maxMana = maxMana;
        this.bypassManaCosts = bypassManaCosts;
    }

    // Convenience constructor with defaults
    public GenericCastingSource() {
        // Defaults are 100 computation, 100 mana and no forced bypass.
        this(100, 100, false);
    }

    /**
     * The caps are returned as given, with no clamp at zero, unlike the gem-backed source.
     */
    @Override public int getMaxComputation(SpellCaster caster) { return maxComputation; }
    @Override public int getMaxMana(SpellCaster caster) { return maxMana; }
    @Override public int modifyManaCost(SpellCaster caster, GlyphSchool school, int baseCost) { return baseCost; }
    @Override public double modifyPower(SpellCaster caster, GlyphSchool school, double basePower) { return basePower; }
    @Override public boolean canCastSchool(SpellCaster caster, GlyphSchool school) { return true; }
    /**
     * The short-circuit means a true flag bypasses without reading the caster; when the flag is
     * false the caster must be non-null.
     */
    @Override public boolean bypassesManaCosts(SpellCaster caster) { return bypassManaCosts || caster.isCreativeLike(); }
    @Override public ItemStack getBackingItem() { return ItemStack.EMPTY; }
    @Override @Nullable public InteractionHand getCastingHand() { return null; }
    @Override public boolean isDamageable() { return false; }
    @Override public void damageOnError(SpellCaster caster, AsyncSpellContext async, int amount) { /* no-op */ }
}
