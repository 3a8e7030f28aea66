/*
 * Supplies spell caps and modifiers from a gem's stats, optionally tied to a block entity that is
 * only stored and handed back. The constructor fixes the gem stack and stats once, and every cap,
 * cost, power and school check then reads those stats. Hands and durability play no part: there is
 * no casting hand, and error damage does nothing.
 */
package com.IxteVik.LinguaMundi.spellUtil.castingSource;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.item.gem.GemStats;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public class BlockEntityCastingSource implements CastingSource {
    private final BlockEntity backingBlockEntity; // may be null
    /**
     * Copied in the constructor and again in getBackingItem, so neither the caller's stack nor a
     * returned stack is shared with this field.
     */
    private final ItemStack backingGem;
    private final GemStats gemStats;

    public BlockEntityCastingSource(BlockEntity backingBlockEntity, ItemStack backingGem, GemStats gemStats) {
        this.backingBlockEntity = backingBlockEntity;
        this.backingGem = backingGem.copy();
        // A null stats argument falls back to GemStats.DEFAULT, so the methods below read gemStats
        // without null checks.
        this.gemStats = gemStats == null ? GemStats.DEFAULT : gemStats;
    }

    @Override
    public int getMaxComputation(SpellCaster caster) {
        // Use gem-provided glyph capacity as source cap
        return Math.max(0, gemStats.maxGlyphs());
    }

    @Override
    public int getMaxMana(SpellCaster caster) {
        // Max mana for this source is the gem's mana cap
        return Math.max(0, gemStats.manaCap());
    }

    @Override
    public int modifyManaCost(SpellCaster caster, GlyphSchool school, int baseCost) {
        // The gems discount would be applied to base cost
        float mult = gemStats.manaDiscount();
        // The discount is a multiplier: a base cost of 10 with a multiplier of 0.75 gives 7.5,
        // which rounds to 8. The clamp below turns a negative result into 0.
        int out = Math.round(baseCost * mult);
        return Math.max(0, out);
    }

    @Override
    public double modifyPower(SpellCaster caster, GlyphSchool school, double basePower) {
        // Unlike the mana cost, the boosted power is neither rounded nor clamped.
        return basePower * gemStats.powerBoost();
    }

    @Override
    public boolean canCastSchool(SpellCaster caster, GlyphSchool school) {
        Set<GlyphSchool> valid = gemStats.validSchools();
        // A null or empty school set leaves the gem unrestricted; otherwise only the listed
        // schools may be cast.
        return valid == null || valid.isEmpty() || valid.contains(school);
    }

    @Override
    public boolean bypassesManaCosts(SpellCaster caster) {
        // Creative-like casters bypass mana costs
        if (caster == null) return false;
        // A null caster never bypasses mana costs.
        return caster.isCreativeLike();
    }

    @Override
    public ItemStack getBackingItem() {
        return backingGem.copy();
    }

    @Override
    @Nullable
    public InteractionHand getCastingHand() {
        // Block entities do not correspond to a particular hand
        return null;
    }

    @Override
    public boolean isDamageable() {
        return false;
    }

    @Override
    public void damageOnError(SpellCaster caster, AsyncSpellContext async, int percent) {
        // no-op for block entity sources (no durability)
    }

    @Nullable
    public BlockEntity getBackingBlockEntity() {
        return backingBlockEntity;
    }

    public GemStats getGemStats() {
        return gemStats;
    }
}
