// Stand-in for net.neoforged.neoforge.common.data.GlobalLootModifierProvider (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.neoforge.common.data;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;

/** Collects a mod's global loot modifiers by name; the stand-in writes no files. */
public abstract class GlobalLootModifierProvider implements DataProvider {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final String modid;
    private final Map<String, IGlobalLootModifier> toSerialize = new LinkedHashMap<>();

    public GlobalLootModifierProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, String modid) {
        this.output = output;
        this.registries = registries;
        this.modid = modid;
    }

    protected abstract void start();

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        toSerialize.clear();
        start();
        return CompletableFuture.completedFuture(null);
    }

    /**
     * The conditions are dropped here; NeoForge keeps them with the modifier and writes them into
     * its file.
     */
    public <T extends IGlobalLootModifier> void add(String modifier, T instance, List<ICondition> conditions) {
        if (toSerialize.putIfAbsent(modifier, instance) != null) {
            throw new IllegalStateException("Duplicate global loot modifier " + modid + ":" + modifier);
        }
    }

    public <T extends IGlobalLootModifier> void add(String modifier, T instance, ICondition... conditions) {
        add(modifier, instance, List.of(conditions));
    }

    @Override
    public String getName() {
        return "Global Loot Modifiers : " + modid;
    }
}
