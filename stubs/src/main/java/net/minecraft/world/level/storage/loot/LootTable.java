// Stand-in for net.minecraft.world.level.storage.loot.LootTable (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.storage.loot.functions.FunctionUserBuilder;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;

/** A loot table's pools and functions (built for data generation; the stand-in loads no tables). */
public class LootTable {
    public static final LootTable EMPTY = new LootTable(LootContextParamSets.EMPTY, List.of(), List.of());

    private final LootContextParamSet paramSet;
    private final List<LootPool> pools;
    private final List<LootItemFunction> functions;

    LootTable(LootContextParamSet paramSet, List<LootPool> pools, List<LootItemFunction> functions) {
        this.paramSet = paramSet;
        this.pools = List.copyOf(pools);
        this.functions = List.copyOf(functions);
    }

    public static Builder lootTable() {
        return new Builder();
    }

    /**
     * This stub's Builder has no withPool, setParamSet or build, so pools and paramSet never leave
     * their defaults; the game's Builder has all three.
     */
    public static class Builder implements FunctionUserBuilder<Builder> {
        private final List<LootPool> pools = new ArrayList<>();
        private final List<LootItemFunction> functions = new ArrayList<>();
        private LootContextParamSet paramSet = LootContextParamSets.EMPTY;

        @Override
        public Builder apply(LootItemFunction.Builder function) {
            functions.add(function.build());
            return this;
        }

        @Override
        public Builder unwrap() {
            return this;
        }
    }
}
