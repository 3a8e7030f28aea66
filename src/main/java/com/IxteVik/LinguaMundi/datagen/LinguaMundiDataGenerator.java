/*
 * Registers the mod's data providers when a GatherDataEvent fires. Worldgen features go into a
 * DatapackBuiltinEntriesProvider first, and its registry lookup is handed to the advancement, loot
 * modifier and loot table providers so they can resolve those new entries. The biome modifier
 * provider takes only the output folder.
 */
package com.IxteVik.LinguaMundi.datagen;

import com.IxteVik.LinguaMundi.datagen.advancements.LMAdvancementProvider;
import com.IxteVik.LinguaMundi.datagen.lootModifier.LinguaMundiLootModifierProvider;
import com.IxteVik.LinguaMundi.datagen.lootTable.LinguaMundiBlockLootSubProvider;
import com.IxteVik.LinguaMundi.datagen.lootTable.LinguaMundiChestLootSubProvider;
import com.IxteVik.LinguaMundi.datagen.worldgen.LMBiomeModifierProvider;
import com.IxteVik.LinguaMundi.datagen.worldgen.LMConfiguredFeatures;
import com.IxteVik.LinguaMundi.datagen.worldgen.LMPlacedFeatures;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.data.loot.LootTableProvider;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.neoforged.neoforge.common.data.DatapackBuiltinEntriesProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/**
 * Adds the mod's data providers; only a data run posts GatherDataEvent. Everything written here is
 * server data, so each provider runs when the run includes the server.
 */
public final class LinguaMundiDataGenerator {

    private LinguaMundiDataGenerator() {
    }

    /**
     * Every provider is added with the same server flag, so a run without server data adds none of
     * them.
     */
    public static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput output = generator.getPackOutput();
        ExistingFileHelper existingFileHelper = event.getExistingFileHelper();
        boolean server = event.includeServer();

        // The placed features look up the configured ones, so both go in the same builder.
        RegistrySetBuilder worldgen = new RegistrySetBuilder()
                .add(Registries.CONFIGURED_FEATURE, LMConfiguredFeatures::bootstrap)
                .add(Registries.PLACED_FEATURE, LMPlacedFeatures::bootstrap);
        // Set.of("lingua_mundi") limits the written registry files to entries in this mod's
        // namespace.
        DatapackBuiltinEntriesProvider datapackEntries = generator.addProvider(server,
                new DatapackBuiltinEntriesProvider(output, event.getLookupProvider(), worldgen, Set.of("lingua_mundi")));
        // The providers below get the lookup that includes the worldgen entries added above.
        CompletableFuture<HolderLookup.Provider> registries = datapackEntries.getRegistryProvider();

        generator.addProvider(server, new LMAdvancementProvider(output, registries, existingFileHelper));
        generator.addProvider(server, new LinguaMundiLootModifierProvider(output, registries));
        // Set.of() names no required tables, so none is demanded; the block sub-provider is given
        // the lookup, while the chest sub-provider ignores it.
        generator.addProvider(server, new LootTableProvider(output, Set.of(), List.of(
                new LootTableProvider.SubProviderEntry(LinguaMundiBlockLootSubProvider::new, LootContextParamSets.BLOCK),
                new LootTableProvider.SubProviderEntry(lookup -> new LinguaMundiChestLootSubProvider(), LootContextParamSets.CHEST)
        ), registries));
        // Gets no registry lookup, unlike the providers above.
        generator.addProvider(server, new LMBiomeModifierProvider(output));
    }
}
