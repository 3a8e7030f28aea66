/*
 * Builds the mod's advancement tree during data generation and hands each finished advancement to
 * the saver, which the NeoForge provider turns into JSON files. One root, granted on the first
 * tick and rewarding a loot table, has five child branches: errors, spell discovery with step
 * counters, stavecrafter through to the first spell, drafting table and slate, and gemcutter.
 * Children are linked through the AdvancementHolder returned by each save, so a parent must be
 * saved before any child that names it. Criteria on the impossible trigger never fire from game
 * events and must be awarded from code; the rest fire on inventory changes or the tick trigger.
 * The helpers at the bottom derive the ID and translation keys from one shared short name.
 */
package com.IxteVik.LinguaMundi.datagen.advancements;

import com.IxteVik.LinguaMundi.setup.BlockInit;
import com.IxteVik.LinguaMundi.setup.ItemInit;

import java.util.function.Consumer;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementRewards;
import net.minecraft.advancements.AdvancementType;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.critereon.ImpossibleTrigger;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.advancements.critereon.PlayerTrigger;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.data.AdvancementProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/**
 * Handcrafted advancement tree for Lingua Mundi.
 * Criteria backed by the impossible trigger are awarded from code.
 */
public class LMAdvancements implements AdvancementProvider.AdvancementGenerator {

    /**
     * Each builder chain ends in save, which both emits the advancement through the saver and
     * returns its holder, so block order matters only where a later block uses an earlier holder
     * as parent. By default an advancement requires all of its criteria, so one with several
     * criteria completes only once each is done. Display arguments are icon, title, description,
     * background, frame type, toast, chat announcement and hidden; only the root passes a
     * background, since the advancement screen draws one only for a root.
     */
    @Override
    public void generate(HolderLookup.Provider registries, Consumer<AdvancementHolder> saver, ExistingFileHelper existingFileHelper) {

        // ── 1. ROOT ──────────────────────────────────────────────────────────────
        // Granted on the first tick; rewards the first-join loot table.

        AdvancementHolder grantBook = Advancement.Builder.advancement()
                .display(
                        ItemInit.MANA_STONE.get(),
                        title("grant_book"),
                        description("grant_book"),
                        ResourceLocation.withDefaultNamespace("textures/block/stripped_spruce_log.png"),
                        AdvancementType.TASK, true, true, false)
                .addCriterion("tick", PlayerTrigger.TriggerInstance.tick())
                .rewards(AdvancementRewards.Builder.loot(
                        ResourceKey.create(Registries.LOOT_TABLE,
                                ResourceLocation.fromNamespaceAndPath("lingua_mundi",
                                        "grant_book_on_first_join"))))
                .save(saver, id("grant_book"));

        // ── 2. AN_ERROR ───────────────────────────────────────────────────────────

        AdvancementHolder anError = Advancement.Builder.advancement()
                .parent(grantBook)
                .display(Items.BRICK,
                        title("an_error"), description("an_error"),
                        null, AdvancementType.TASK, true, true, false)
                .addCriterion("code_awarded", CriteriaTriggers.IMPOSSIBLE
                        .createCriterion(new ImpossibleTrigger.TriggerInstance()))
                .save(saver, id("an_error"));

        // Completes only when all eight named criteria have been awarded, so code must award each
        // by exactly these names against the all_errors ID; a name not listed here cannot be
        // awarded. As a CHALLENGE it uses the challenge frame and pays 100 experience on
        // completion.
        Advancement.Builder.advancement()
                .parent(anError)
                .display(Items.PUFFERFISH,
                        title("all_errors"), description("all_errors"),
                        null, AdvancementType.CHALLENGE, true, true, false)
                .addCriterion("type_mismatch", CriteriaTriggers.IMPOSSIBLE
                        .createCriterion(new ImpossibleTrigger.TriggerInstance()))
                .addCriterion("null_input", CriteriaTriggers.IMPOSSIBLE
                        .createCriterion(new ImpossibleTrigger.TriggerInstance()))
                .addCriterion("empty_stack", CriteriaTriggers.IMPOSSIBLE
                        .createCriterion(new ImpossibleTrigger.TriggerInstance()))
                .addCriterion("out_of_your_league", CriteriaTriggers.IMPOSSIBLE
                        .createCriterion(new ImpossibleTrigger.TriggerInstance()))
                .addCriterion("insufficient_mana", CriteriaTriggers.IMPOSSIBLE
                        .createCriterion(new ImpossibleTrigger.TriggerInstance()))
                .addCriterion("computation_overflow", CriteriaTriggers.IMPOSSIBLE
                        .createCriterion(new ImpossibleTrigger.TriggerInstance()))
                .addCriterion("capacity_overflow", CriteriaTriggers.IMPOSSIBLE
                        .createCriterion(new ImpossibleTrigger.TriggerInstance()))
                .addCriterion("logic_error", CriteriaTriggers.IMPOSSIBLE
                        .createCriterion(new ImpossibleTrigger.TriggerInstance()))
                .rewards(AdvancementRewards.Builder.experience(100))
                .save(saver, id("all_errors"));

        // ── 3. DISCOVERING_SPELLS ─────────────────────────────────────────────────

        AdvancementHolder discoveringSpells = Advancement.Builder.advancement()
                .parent(grantBook)
                .display(ItemInit.GENERIC_GLYPH_UNLOCK.get(),
                        title("discovering_spells"), description("discovering_spells"),
                        null, AdvancementType.TASK, true, true, false)
                .addCriterion("code_awarded", CriteriaTriggers.IMPOSSIBLE
                        .createCriterion(new ImpossibleTrigger.TriggerInstance()))
                .save(saver, id("discovering_spells"));

        // Ten separate impossible criteria act as a counter that code must fill, and the goal
        // completes only when all ten are held. Its step names repeat those of master_discovery,
        // but progress is stored per advancement, so awarding step_3 here does not award it there.
        AdvancementHolder experiencedDiscovery = Advancement.Builder.advancement()
                .parent(discoveringSpells)
                .display(ItemInit.GENERIC_GLYPH_UNLOCK.get(),
                        title("experienced_discovery"), description("experienced_discovery"),
                        null, AdvancementType.GOAL, true, true, false)
                .rewards(AdvancementRewards.Builder.experience(100))
                .addCriterion("step_1", CriteriaTriggers.IMPOSSIBLE
                        .createCriterion(new ImpossibleTrigger.TriggerInstance()))
                .addCriterion("step_2", CriteriaTriggers.IMPOSSIBLE
                        .createCriterion(new ImpossibleTrigger.TriggerInstance()))
                .addCriterion("step_3", CriteriaTriggers.IMPOSSIBLE
                        .createCriterion(new ImpossibleTrigger.TriggerInstance()))
                .addCriterion("step_4", CriteriaTriggers.IMPOSSIBLE
                        .createCriterion(new ImpossibleTrigger.TriggerInstance()))
                .addCriterion("step_5", CriteriaTriggers.IMPOSSIBLE
                        .createCriterion(new ImpossibleTrigger.TriggerInstance()))
                .addCriterion("step_6", CriteriaTriggers.IMPOSSIBLE
                        .createCriterion(new ImpossibleTrigger.TriggerInstance()))
                .addCriterion("step_7", CriteriaTriggers.IMPOSSIBLE
                        .createCriterion(new ImpossibleTrigger.TriggerInstance()))
                .addCriterion("step_8", CriteriaTriggers.IMPOSSIBLE
                        .createCriterion(new ImpossibleTrigger.TriggerInstance()))
                .addCriterion("step_9", CriteriaTriggers.IMPOSSIBLE
                        .createCriterion(new ImpossibleTrigger.TriggerInstance()))
                .addCriterion("step_10", CriteriaTriggers.IMPOSSIBLE
                        .createCriterion(new ImpossibleTrigger.TriggerInstance()))
                .save(saver, id("experienced_discovery"));

        // 65 criteria step_1..step_65
        Advancement.Builder masterBuilder = Advancement.Builder.advancement()
                .parent(experiencedDiscovery)
                .display(ItemInit.GENERIC_GLYPH_UNLOCK.get(),
                        title("master_discovery"), description("master_discovery"),
                        null, AdvancementType.CHALLENGE, true, true, false)
                .rewards(AdvancementRewards.Builder.experience(500));
        // The bounds are inclusive, so i runs from 1 to 65 and the last name is step_65, not
        // step_64.
        for (int i = 1; i <= 65; i++) {
            // Builder methods change and return the same builder, so the returned value can be
            // dropped; for example, i = 12 gives the name step_12.
            masterBuilder.addCriterion("step_" + i, CriteriaTriggers.IMPOSSIBLE
                    .createCriterion(new ImpossibleTrigger.TriggerInstance()));
        }
        // Saved after the loop so all 65 criteria are present; the holder is not kept because
        // nothing in this tree uses master_discovery as a parent.
        masterBuilder.save(saver, id("master_discovery"));

        // ── 4. STAVECRAFTER ───────────────────────────────────────────────────────

        AdvancementHolder stavecrafter = Advancement.Builder.advancement()
                .parent(grantBook)
                .display(BlockInit.STAVECRAFTER.get(),
                        title("stavecrafter"), description("stavecrafter"),
                        null, AdvancementType.TASK, true, false, false)
                .addCriterion("get_stavecrafter",
                        InventoryChangeTrigger.TriggerInstance.hasItems(BlockInit.STAVECRAFTER.get()))
                .save(saver, id("stavecrafter"));

        // Fires when the casting staff item is in the player's inventory, while the icon shown is
        // the infused rod, a different item. The toast is shown but there is no chat announcement,
        // as with the other inventory-based steps.
        AdvancementHolder castingStaff = Advancement.Builder.advancement()
                .parent(stavecrafter)
                .display(ItemInit.INFUSED_ROD.get(),
                        title("casting_staff"), description("casting_staff"),
                        null, AdvancementType.TASK, true, false, false)
                .addCriterion("get_staff",
                        InventoryChangeTrigger.TriggerInstance.hasItems(ItemInit.CASTING_STAFF.get()))
                .save(saver, id("casting_staff"));

        // Completed only from code through its single impossible criterion, and pays 50
        // experience. Unlike the TASK steps before it, it uses the GOAL frame and announces in
        // chat.
        Advancement.Builder.advancement()
                .parent(castingStaff)
                .display(ItemInit.MANA_POWDER.get(),
                        title("first_spell"), description("first_spell"),
                        null, AdvancementType.GOAL, true, true, false)
                .addCriterion("code_awarded", CriteriaTriggers.IMPOSSIBLE
                        .createCriterion(new ImpossibleTrigger.TriggerInstance()))
                .rewards(AdvancementRewards.Builder.experience(50))
                .save(saver, id("first_spell"));

        // ── 5. DRAFTING_TABLE ─────────────────────────────────────────────────────

        AdvancementHolder draftingTable = Advancement.Builder.advancement()
                .parent(grantBook)
                .display(BlockInit.DRAFTING_TABLE.get(),
                        title("drafting_table"), description("drafting_table"),
                        null, AdvancementType.TASK, true, false, false)
                .addCriterion("get_drafting_table",
                        InventoryChangeTrigger.TriggerInstance.hasItems(BlockInit.DRAFTING_TABLE.get()))
                .save(saver, id("drafting_table"));

        // Unlocks on holding a gold slate; no holder is kept because nothing hangs off it.
        Advancement.Builder.advancement()
                .parent(draftingTable)
                .display(ItemInit.GOLD_SLATE.get(),
                        title("slate"), description("slate"),
                        null, AdvancementType.TASK, true, false, false)
                .addCriterion("get_slate",
                        InventoryChangeTrigger.TriggerInstance.hasItems(ItemInit.GOLD_SLATE.get()))
                .save(saver, id("slate"));

        // ── 6. GEMCUTTER ──────────────────────────────────────────────────────────

        Advancement.Builder.advancement()
                .parent(grantBook)
                .display(BlockInit.GEMCUTTER.get(),
                        title("gemcutter"), description("gemcutter"),
                        null, AdvancementType.TASK, true, false, false)
                .addCriterion("get_gemcutter",
                        InventoryChangeTrigger.TriggerInstance.hasItems(BlockInit.GEMCUTTER.get()))
                .save(saver, id("gemcutter"));
    }

    // ── Helpers ──────────────────────────────────────────────────────────────

    /** Returns the full advancement ID string: {@code "lingua_mundi:path"}. */
    private static String id(String path) {
        // For example, id("grant_book") yields lingua_mundi:grant_book, which save uses as the
        // advancement's resource location.
        return "lingua_mundi:" + path;
    }

    /**
     * Returns the translation key component for the advancement title, using the
     * {@code advancements.lingua_mundi.<key>.title} convention.
     */
    private static Component title(String key) {
        // For example, title("an_error") gives the key advancements.lingua_mundi.an_error.title;
        // the language file must define each generated key, or the raw key is shown in game.
        return Component.translatable("advancements.lingua_mundi." + key + ".title");
    }

    /** Returns the translation key component for the advancement description. */
    private static Component description(String key) {
        // Same pattern with a .description suffix, so description("slate") gives
        // advancements.lingua_mundi.slate.description. Passing one short name to id, title and
        // description keeps the three in step.
        return Component.translatable("advancements.lingua_mundi." + key + ".description");
    }
}
