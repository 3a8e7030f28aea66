/*
 * Computes a staff's values once from a StaffParts and serves them through getters. The gem alone
 * supplies computation, power boost, mana discount and the school limits. Max mana combines the
 * gem with the rod, cooldown combines all three parts, cast time comes from the rod alone, and
 * durability adds the rod and cap. The parts' stat getters never return null, so even empty parts
 * give a full set of values.
 */
package com.IxteVik.LinguaMundi.item.castingItems.staff.base;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.item.castingItems.staff.cap.CapStats;
import com.IxteVik.LinguaMundi.item.castingItems.staff.rod.RodStats;
import com.IxteVik.LinguaMundi.item.gem.GemStats;

import java.util.Set;

import net.minecraft.world.item.ItemStack;

/*
* Calculate the staff's values
*/
public class StaffStats {
    private final StaffParts parts;

    private final int computation;
    private final int maxMana;
    private final float powerBoost;
    private final float manaDiscount;
    private final Set<GlyphSchool> validSchools;
    private final int maxSchools;
    private final float castTimeMult;
    private final float cooldownMult;
    private final int durability;

    /**
     * Every value is fixed here. The calc methods read only the parts, so their order does not
     * matter.
     */
    public StaffStats(StaffParts parts) {
        this.parts = parts;

        this.computation = calcComputation();
        this.maxMana = calcMaxMana();
        this.powerBoost = calcPowerBoost();
        this.manaDiscount = calcManaDiscount();
        this.validSchools = calcValidSchools();
        this.maxSchools = calcMaxSchools();
        this.cooldownMult = calcCooldownTimeMult();
        this.castTimeMult = calcCastTimeMult();
        this.durability = calcDurability();
    }

    /**
     * Blank stacks and "" ids send each part lookup to its DEFAULT stats.
     */
    public static StaffStats empty() {
        return new StaffStats(new StaffParts(
        ItemStack.EMPTY, ItemStack.EMPTY, "", ""));
    }

    private int calcComputation() {
        GemStats gemStats = this.parts.getGem();
        return gemStats.maxGlyphs();
    }

    private int calcMaxMana() {
        GemStats gemStats = this.parts.getGem();
        RodStats rodStats = this.parts.getRod();
        // The product is truncated toward zero by the int cast, so 150.9 becomes 150.
        return (int) (gemStats.manaCap() * rodStats.maxManaMult());
    }

    private float calcPowerBoost() {
        GemStats gemStats = this.parts.getGem();
        return gemStats.powerBoost();
    }

    private float calcManaDiscount() {
        GemStats gemStats = this.parts.getGem();
        // The discount is floored at 0.2, so a gem value below that reads as 0.2.
        return Math.max(0.2f, gemStats.manaDiscount());
    }

    private Set<GlyphSchool> calcValidSchools() {
        GemStats gemStats = this.parts.getGem();
        // The gem's set is returned as it is, with no copy made.
        return gemStats.validSchools();
    }

    private int calcMaxSchools() {
        GemStats gemStats = this.parts.getGem();
        return gemStats.maxSchools();
    }

    public float calcCooldownTimeMult() {
        GemStats gemStats = this.parts.getGem();
        RodStats rodStats = this.parts.getRod();
        CapStats capStats = this.parts.getCap();
        // The three multipliers are added and 2 is subtracted, so values of 1.0, 0.9 and 0.85 give
        // 0.75. Any sum under 2.1 is clamped to 0.1.
        return Math.max(0.1f, gemStats.cooldownMod() + rodStats.cooldownMult() + capStats.cooldownMult() - 2f);
    }

    public float calcCastTimeMult() {
        RodStats rodStats = this.parts.getRod();
        return rodStats.castTimeMult();
    }

    private int calcDurability() {
        RodStats rodStats = this.parts.getRod();
        CapStats capStats = this.parts.getCap();
        // StaffAssembler uses this sum as max damage, raising it to at least 1.
        return rodStats.durability() + capStats.durability();
    }

    /* Subcomponent get methods */
    public int getComputation() {
        return this.computation;
    }

    public int getMaxMana() {
        return this.maxMana;
    }

    public float getPowerBoost() {
        return this.powerBoost;
    }

    public float getManaDiscount() {
        return this.manaDiscount;
    }

    public Set<GlyphSchool> getValidSchools() {
        return this.validSchools;
    }

    public int getMaxSchools() {
        return this.maxSchools;
    }

    public float getCooldownMult() {
        return this.cooldownMult;
    }

    public float getCastTimeMult() {
        return this.castTimeMult;
    }

    public int getDurability() {
        return this.durability;
    }
}
