// Stand-in for net.minecraft.data.loot.BlockLootSubProvider (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.data.loot;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;

/**
 * Collects one loot table per block (id {@code <namespace>:blocks/<path>}) and hands them out; every
 * known block must have one. The stand-in's silk-touch table is an empty builder (datagen writes nothing).
 */
public abstract class BlockLootSubProvider implements LootTableSubProvider {
    protected final Set<Item> explosionResistant;
    protected final FeatureFlagSet enabledFeatures;
    protected final HolderLookup.Provider registries;
    protected final Map<ResourceKey<LootTable>, LootTable.Builder> map = new LinkedHashMap<>();

    protected BlockLootSubProvider(Set<Item> explosionResistant, FeatureFlagSet enabledFeatures, HolderLookup.Provider registries) {
        this.explosionResistant = explosionResistant;
        this.enabledFeatures = enabledFeatures;
        this.registries = registries;
    }

    protected abstract void generate();

    protected Iterable<Block> getKnownBlocks() {
        return BuiltInRegistries.BLOCK;
    }

    @Override
    public void generate(BiConsumer<ResourceKey<LootTable>, LootTable.Builder> output) {
        generate();
        Set<ResourceKey<LootTable>> seen = new HashSet<>();
        // Every known block is checked; the game skips blocks not enabled by enabledFeatures and
        // those with the empty loot table, which this stub still asks a table for.
        for (Block block : getKnownBlocks()) {
            ResourceKey<LootTable> key = lootTableKey(block);
            if (seen.add(key)) {
                LootTable.Builder builder = map.remove(key);
                if (builder == null) {
                    throw new IllegalStateException("Missing loottable '" + key.location() + "' for '" + BuiltInRegistries.BLOCK.getKey(block) + "'");
                }
                output.accept(key, builder);
            }
        }
        if (!map.isEmpty()) {
            throw new IllegalStateException("Created block loot tables for non-blocks: " + map.keySet());
        }
    }

    protected void add(Block block, LootTable.Builder builder) {
        map.put(lootTableKey(block), builder);
    }

    protected LootTable.Builder createSilkTouchDispatchTable(Block block, LootPoolEntryContainer.Builder<?> builder) {
        return LootTable.lootTable();
    }

    private static ResourceKey<LootTable> lootTableKey(Block block) {
        // From the registry id; the game uses the block's own loot table key, which its properties
        // may change.
        return ResourceKey.create(Registries.LOOT_TABLE, BuiltInRegistries.BLOCK.getKey(block).withPrefix("blocks/"));
    }
}
