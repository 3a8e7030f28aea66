/*
 * Builds a static table of gem upgrades keyed by id, and resolves the upgrade an item stack
 * represents. Each entry pairs a compatibility check on the gem's current stats with a function
 * that returns a new GemStats record built from the old one. Most entries change only one or two
 * fields and copy the rest. The table is filled once, in the class's static initializer, so it is
 * populated before any lookup through ALL or fromStack.
 */
package com.IxteVik.LinguaMundi.item.gem.upgrades;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.item.gem.GemStats;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class GemUpgradeRegistry {
    /**
     * A plain mutable HashMap that any caller can write to. Registering a second upgrade with the
     * same id replaces the first.
     */
    public static final Map<ResourceLocation, IGemUpgrade> ALL = new HashMap<>();
    static {
        // The power tier adds 0.10, 0.20 or 0.30 to powerBoost. Because the compatibility
        // predicate accepts any stats, repeated applications stack: two lesser_power upgrades on a
        // 0.0 gem give 0.20.
        register(new SimpleUpgrade("lesser_power", s -> true,
                g -> new GemStats(g.powerBoost() + 0.10f, g.manaDiscount(), g.cooldownMod(), g.manaCap(), g.maxGlyphs(),
                        g.maxSchools(), g.validSchools(), g.slotCount()),
                "+10% Spell Power"));
        register(new SimpleUpgrade("middling_power", s -> true,
                g -> new GemStats(g.powerBoost() + 0.20f, g.manaDiscount(), g.cooldownMod(), g.manaCap(), g.maxGlyphs(),
                        g.maxSchools(), g.validSchools(), g.slotCount()),
                "+20% Spell Power"));
        register(new SimpleUpgrade("greater_power", s -> true,
                g -> new GemStats(g.powerBoost() + 0.30f, g.manaDiscount(), g.cooldownMod(), g.manaCap(), g.maxGlyphs(),
                        g.maxSchools(), g.validSchools(), g.slotCount()),
                "+30% Spell Power"));

        // The discount tier subtracts from manaDiscount: 0.05, then 0.10, then 0.15. The middling
        // and greater steps also subtract 0.05 from powerBoost, as their descriptions state.
        register(new SimpleUpgrade("lesser_discount", s -> true,
                g -> new GemStats(g.powerBoost(), g.manaDiscount() - 0.05f, g.cooldownMod(), g.manaCap(), g.maxGlyphs(),
                        g.maxSchools(), g.validSchools(), g.slotCount()),
                "-5% Mana Cost"));
        register(new SimpleUpgrade("middling_discount", s -> true,
                g -> new GemStats(g.powerBoost() - 0.05f, g.manaDiscount() - 0.10f, g.cooldownMod(), g.manaCap(),
                        g.maxGlyphs(), g.maxSchools(), g.validSchools(), g.slotCount()),
                "-10% Mana Cost, -5% Spell Power"));
        register(new SimpleUpgrade("greater_discount", s -> true,
                g -> new GemStats(g.powerBoost() - 0.05f, g.manaDiscount() - 0.15f, g.cooldownMod(), g.manaCap(),
                        g.maxGlyphs(), g.maxSchools(), g.validSchools(), g.slotCount()),
                "-15% Mana Cost, -5% Spell Power"));

        // The cooldown tier subtracts 0.10, 0.15 or 0.20 from cooldownMod and leaves every other
        // field as it was.
        register(new SimpleUpgrade("lesser_cooldown", s -> true,
                g -> new GemStats(g.powerBoost(), g.manaDiscount(), g.cooldownMod() - 0.10f, g.manaCap(), g.maxGlyphs(),
                        g.maxSchools(), g.validSchools(), g.slotCount()),
                "-10% Cooldown Time"));
        register(new SimpleUpgrade("middling_cooldown", s -> true,
                g -> new GemStats(g.powerBoost(), g.manaDiscount(), g.cooldownMod() - 0.15f, g.manaCap(), g.maxGlyphs(),
                        g.maxSchools(), g.validSchools(), g.slotCount()),
                "-15% Cooldown Time"));
        register(new SimpleUpgrade("greater_cooldown", s -> true,
                g -> new GemStats(g.powerBoost(), g.manaDiscount(), g.cooldownMod() - 0.20f, g.manaCap(), g.maxGlyphs(),
                        g.maxSchools(), g.validSchools(), g.slotCount()),
                "-20% Cooldown Time"));

        // The mana tier adds 30, 60 or 80 to manaCap. The greater step also adds 0.10 to
        // cooldownMod.
        register(new SimpleUpgrade("lesser_mana", s -> true,
                g -> new GemStats(g.powerBoost(), g.manaDiscount(), g.cooldownMod(), g.manaCap() + 30, g.maxGlyphs(),
                        g.maxSchools(), g.validSchools(), g.slotCount()),
                "+30 Max Mana"));
        register(new SimpleUpgrade("middling_mana", s -> true,
                g -> new GemStats(g.powerBoost(), g.manaDiscount(), g.cooldownMod(), g.manaCap() + 60, g.maxGlyphs(),
                        g.maxSchools(), g.validSchools(), g.slotCount()),
                "+60 Max Mana"));
        register(new SimpleUpgrade("greater_mana", s -> true,
                g -> new GemStats(g.powerBoost(), g.manaDiscount(), g.cooldownMod() + 0.10f, g.manaCap() + 80,
                        g.maxGlyphs(), g.maxSchools(), g.validSchools(), g.slotCount()),
                "+80 Max Mana, +10% Cooldown Time"));

        // The computation tier raises maxGlyphs by 5, 10 or 40. The greater step also adds 0.05 to
        // cooldownMod.
        register(new SimpleUpgrade("lesser_computation", s -> true,
                g -> new GemStats(g.powerBoost(), g.manaDiscount(), g.cooldownMod(), g.manaCap(), g.maxGlyphs() + 5,
                        g.maxSchools(), g.validSchools(), g.slotCount()),
                "+5 Computation"));
        register(new SimpleUpgrade("middling_computation", s -> true,
                g -> new GemStats(g.powerBoost(), g.manaDiscount(), g.cooldownMod(), g.manaCap(), g.maxGlyphs() + 10,
                        g.maxSchools(), g.validSchools(), g.slotCount()),
                "+10 Computation"));
        register(new SimpleUpgrade("greater_computation", s -> true,
                g -> new GemStats(g.powerBoost(), g.manaDiscount(), g.cooldownMod() + 0.05f, g.manaCap(), g.maxGlyphs() + 40,
                        g.maxSchools(), g.validSchools(), g.slotCount()),
                "+40 Computation, +5% Cooldown Time"));

        // Each school upgrade is compatible only while the gem lacks that school, so the same
        // school cannot be added twice.
        register(new SimpleUpgrade("add_fire", s -> !s.validSchools().contains(GlyphSchool.FIRE), g -> {
            // The set is copied into a new HashSet before adding the school, so the incoming
            // stats' set is never modified. A gem with {ICE} ends up with {ICE, FIRE} only in the
            // returned stats.
            var set = new HashSet<>(g.validSchools());
            set.add(GlyphSchool.FIRE);
            return new GemStats(g.powerBoost(), g.manaDiscount(), g.cooldownMod(), g.manaCap(), g.maxGlyphs(), g.maxSchools(), set, g.slotCount()); }, "Enable FIRE buffs"));
        register(new SimpleUpgrade("add_ice", s -> !s.validSchools().contains(GlyphSchool.ICE), g -> {
            var set = new HashSet<>(g.validSchools());
            set.add(GlyphSchool.ICE);
            return new GemStats(g.powerBoost(), g.manaDiscount(), g.cooldownMod(), g.manaCap(), g.maxGlyphs(), g.maxSchools(), set, g.slotCount()); }, "Enable ICE buffs"));
        register(new SimpleUpgrade("add_water", s -> !s.validSchools().contains(GlyphSchool.WATER), g -> {
            var set = new HashSet<>(g.validSchools());
            set.add(GlyphSchool.WATER);
            return new GemStats(g.powerBoost(), g.manaDiscount(), g.cooldownMod(), g.manaCap(), g.maxGlyphs(), g.maxSchools(), set, g.slotCount()); }, "Enable WATER buffs"));
        register(new SimpleUpgrade("add_lightning", s -> !s.validSchools().contains(GlyphSchool.LIGHTNING), g -> {
            var set = new HashSet<>(g.validSchools());
            set.add(GlyphSchool.LIGHTNING);
            return new GemStats(g.powerBoost(), g.manaDiscount(), g.cooldownMod(), g.manaCap(), g.maxGlyphs(), g.maxSchools(), set, g.slotCount()); }, "Enable LIGHTNING buffs"));
        register(new SimpleUpgrade("add_conjuration", s -> !s.validSchools().contains(GlyphSchool.CONJURATION), g -> {
            var set = new HashSet<>(g.validSchools());
            set.add(GlyphSchool.CONJURATION);
            return new GemStats(g.powerBoost(), g.manaDiscount(), g.cooldownMod(), g.manaCap(), g.maxGlyphs(), g.maxSchools(), set, g.slotCount()); }, "Enable CONJURATION buffs"));
        register(new SimpleUpgrade("add_organic", s -> !s.validSchools().contains(GlyphSchool.ORGANIC), g -> {
            var set = new HashSet<>(g.validSchools());
            set.add(GlyphSchool.ORGANIC);
            return new GemStats(g.powerBoost(), g.manaDiscount(), g.cooldownMod(), g.manaCap(), g.maxGlyphs(), g.maxSchools(), set, g.slotCount()); }, "Enable ORGANIC buffs"));
        register(new SimpleUpgrade("add_space", s -> !s.validSchools().contains(GlyphSchool.SPACE), g -> {
            var set = new HashSet<>(g.validSchools());
            set.add(GlyphSchool.SPACE);
            return new GemStats(g.powerBoost(), g.manaDiscount(), g.cooldownMod(), g.manaCap(), g.maxGlyphs(), g.maxSchools(), set, g.slotCount()); }, "Enable SPACE buffs"));

        // Raises maxSchools by one. Its predicate accepts any stats, so it can be applied
        // repeatedly: each application adds one more.
        register(new SimpleUpgrade("add_school", s -> true,
                g -> new GemStats(g.powerBoost(), g.manaDiscount(), g.cooldownMod(), g.manaCap(), g.maxGlyphs(), g.maxSchools() + 1, g.validSchools(), g.slotCount()),
                "+1 Schools Per Cast"));
    }
    /**
     * Keys each upgrade by its own id(); for SimpleUpgrade that is lingua_mundi plus the path.
     */
    private static void register(IGemUpgrade u) { ALL.put(u.id(), u); }
    /**
     * Returns null for any item that is not a GemUpgradeItem, and also for an upgrade item whose
     * id is absent from ALL.
     */
    @Nullable public static IGemUpgrade fromStack(ItemStack stack) {
        if (stack.getItem() instanceof GemUpgradeItem item) return ALL.get(item.upgradeId());
        return null;
    }
}
