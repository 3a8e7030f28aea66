// Stand-in for net.minecraft.world.level.storage.loot.predicates.LootItemConditionType (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.MapCodec;

public record LootItemConditionType(MapCodec<? extends LootItemCondition> codec) {
}
