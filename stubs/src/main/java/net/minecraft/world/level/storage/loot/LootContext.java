// Stand-in for net.minecraft.world.level.storage.loot.LootContext (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.storage.loot;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.neoforged.neoforge.common.loot.LootTableIdCondition;

/** One loot roll: its parameters, its random source and (NeoForge) the id of the table being rolled. */
public class LootContext {
    private final LootParams params;
    private final RandomSource random;
    @Nullable
    private ResourceLocation queriedLootTableId;

    LootContext(LootParams params, RandomSource random, @Nullable ResourceLocation queriedLootTableId) {
        this.params = params;
        this.random = random;
        this.queriedLootTableId = queriedLootTableId;
    }

    public boolean hasParam(LootContextParam<?> param) {
        return params.hasParam(param);
    }

    public RandomSource getRandom() {
        return random;
    }

    /** The id of the loot table this roll is for (NeoForge's unknown id when none was given). */
    public ResourceLocation getQueriedLootTableId() {
        return queriedLootTableId == null ? LootTableIdCondition.UNKNOWN_LOOT_TABLE : queriedLootTableId;
    }

    public static class Builder {
        private final LootParams params;
        @Nullable
        private RandomSource random;
        @Nullable
        private ResourceLocation queriedLootTableId;

        public Builder(LootParams params) {
            this.params = params;
        }

        public Builder withOptionalRandomSeed(long seed) {
            if (seed != 0L) {
                this.random = RandomSource.create(seed);
            }
            return this;
        }

        public Builder withQueriedLootTableId(ResourceLocation id) {
            this.queriedLootTableId = id;
            return this;
        }

        public ServerLevel getLevel() {
            return params.getLevel();
        }

        public LootContext create(Optional<ResourceLocation> randomSequence) {
            // randomSequence is ignored: with no seed this always uses the level's random, whereas
            // Minecraft takes the named random sequence when one is given.
            RandomSource source = random != null ? random : getLevel().getRandom();
            return new LootContext(params, source, queriedLootTableId);
        }
    }
}
