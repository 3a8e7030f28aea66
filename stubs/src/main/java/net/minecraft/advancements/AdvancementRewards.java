// Stand-in for net.minecraft.advancements.AdvancementRewards (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.loot.LootTable;

/** What completing an advancement gives: experience and loot tables. */
public record AdvancementRewards(int experience, List<ResourceKey<LootTable>> loot) {
    public static final AdvancementRewards EMPTY = new AdvancementRewards(0, List.of());

    /** Gives the experience. Loot tables are not rolled by the stand-in (no loot table data is loaded). */
    public void grant(ServerPlayer player) {
        // Vanilla also unlocks reward recipes and runs a reward function here; this record has
        // neither.
        if (experience != 0) {
            player.giveExperiencePoints(experience);
        }
    }

    public static class Builder {
        private int experience;
        private final List<ResourceKey<LootTable>> loot = new ArrayList<>();

        public static Builder experience(int experience) {
            return new Builder().addExperience(experience);
        }

        public Builder addExperience(int experience) {
            this.experience += experience;
            return this;
        }

        public static Builder loot(ResourceKey<LootTable> lootTable) {
            return new Builder().addLootTable(lootTable);
        }

        public Builder addLootTable(ResourceKey<LootTable> lootTable) {
            loot.add(lootTable);
            return this;
        }

        public AdvancementRewards build() {
            return new AdvancementRewards(experience, List.copyOf(loot));
        }
    }
}
