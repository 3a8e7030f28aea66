/*
 * Generates the mod's global loot modifier files: start hands this provider to
 * LinguaMundiLootModifierRules, which calls the helpers here to register each rule by name. Each
 * helper pairs a loot table ID condition with either a glyph-unlock modifier or an item modifier,
 * and the PlayerKill variants add a player-kill condition. Each helper then passes the modifier to
 * add with no load conditions. Static factories build vanilla table IDs and glyph and item entries
 * in the mod's namespace.
 */
package com.IxteVik.LinguaMundi.datagen.lootModifier;

import com.IxteVik.LinguaMundi.spellUtil.lootModifier.AddGlyphUnlocksModifier;
import com.IxteVik.LinguaMundi.spellUtil.lootModifier.AddItemsModifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemKilledByPlayerCondition;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.common.data.GlobalLootModifierProvider;
import net.neoforged.neoforge.common.loot.LootTableIdCondition;

/**
 * Data generator for the mod's global loot modifiers. The individual rules are
 * registered by {@link LinguaMundiLootModifierRules}.
 */
public class LinguaMundiLootModifierProvider extends GlobalLootModifierProvider {

    public LinguaMundiLootModifierProvider(PackOutput output,
                                           CompletableFuture<HolderLookup.Provider> registries) {
        // The mod ID sets the namespace that the modifier files are written under.
        super(output, registries, "lingua_mundi");
    }

    @Override
    protected void start() {
        // The base provider calls this during a data run before writing files, so every add must
        // happen within this call.
        LinguaMundiLootModifierRules.registerAll(this);
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    void addGlyphUnlocks(String name, ResourceLocation lootTableId,
                         int rolls, float chance,
                         AddGlyphUnlocksModifier.GlyphConfig... glyphs) {
        // A one-element array, so the modifier applies only while the named loot table is being
        // rolled.
        LootItemCondition[] cond = {LootTableIdCondition.builder(lootTableId).build()};
        // List.of copies the varargs into an unmodifiable list and rejects null entries. The empty
        // ICondition array means the modifier always loads.
        add(name, new AddGlyphUnlocksModifier(cond, List.of(glyphs), rolls, chance), new ICondition[0]);
    }

    void addGlyphUnlocksPlayerKill(String name, ResourceLocation lootTableId,
                                   int rolls, float chance,
                                   AddGlyphUnlocksModifier.GlyphConfig... glyphs) {
        List<LootItemCondition> cond = new ArrayList<>();
        cond.add(LootTableIdCondition.builder(lootTableId).build());
        // Loot modifier conditions must all hold, so the rule applies only for that table and a
        // player kill; a mob killed by other means gets nothing from it.
        cond.add(LootItemKilledByPlayerCondition.killedByPlayer().build());
        add(name, new AddGlyphUnlocksModifier(
                cond.toArray(new LootItemCondition[0]), List.of(glyphs), rolls, chance), new ICondition[0]);
    }

    /**
     * For example, mcLoot("chests/simple_dungeon") gives minecraft:chests/simple_dungeon, for
     * targeting vanilla tables.
     */
    static ResourceLocation mcLoot(String path) {
        return ResourceLocation.fromNamespaceAndPath("minecraft", path);
    }

    /**
     * For example, glyph("x", 5) gives lingua_mundi:x with weight 5; glyphs from other namespaces
     * cannot be built here.
     */
    static AddGlyphUnlocksModifier.GlyphConfig glyph(String id, int weight) {
        return new AddGlyphUnlocksModifier.GlyphConfig(
                ResourceLocation.fromNamespaceAndPath("lingua_mundi", id), weight);
    }

    // -------------------------------------------------------------------------
    // Item ingredient helpers
    // -------------------------------------------------------------------------

    void addItems(String name, ResourceLocation lootTableId,
                  int rolls, float chance,
                  AddItemsModifier.ItemConfig... items) {
        LootItemCondition[] cond = {LootTableIdCondition.builder(lootTableId).build()};
        add(name, new AddItemsModifier(cond, List.of(items), rolls, chance), new ICondition[0]);
    }

    void addItemsPlayerKill(String name, ResourceLocation lootTableId,
                            int rolls, float chance,
                            AddItemsModifier.ItemConfig... items) {
        List<LootItemCondition> cond = new ArrayList<>();
        cond.add(LootTableIdCondition.builder(lootTableId).build());
        cond.add(LootItemKilledByPlayerCondition.killedByPlayer().build());
        add(name, new AddItemsModifier(
                cond.toArray(new LootItemCondition[0]), List.of(items), rolls, chance), new ICondition[0]);
    }

    /**
     * The count range is fixed at 1 to 1 and the last field is left empty.
     */
    static AddItemsModifier.ItemConfig item(String id, int weight) {
        return new AddItemsModifier.ItemConfig(
                ResourceLocation.fromNamespaceAndPath("lingua_mundi", id), weight, 1, 1, Optional.empty());
    }

    /**
     * The same entry with an explicit count range, which is passed to ItemConfig unchanged.
     */
    static AddItemsModifier.ItemConfig item(String id, int weight, int minCount, int maxCount) {
        return new AddItemsModifier.ItemConfig(
                ResourceLocation.fromNamespaceAndPath("lingua_mundi", id), weight, minCount, maxCount, Optional.empty());
    }

    /**
     * Shorthand for weight 1 and a count of 1 to 1, the same as item(id, 1).
     */
    static AddItemsModifier.ItemConfig item(String id) {
        return new AddItemsModifier.ItemConfig(
                ResourceLocation.fromNamespaceAndPath("lingua_mundi", id), 1, 1, 1, Optional.empty());
    }

}
