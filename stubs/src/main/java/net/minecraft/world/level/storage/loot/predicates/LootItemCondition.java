// Stand-in for net.minecraft.world.level.storage.loot.predicates.LootItemCondition (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;

import java.util.function.Predicate;

import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemCondition extends Predicate<LootContext> {
    /** Reads and writes a condition as {"condition": type id, ...its fields}. */
    Codec<LootItemCondition> DIRECT_CODEC =
            LootItemConditions.TYPE_CODEC.dispatch("condition", LootItemCondition::getType, LootItemConditionType::codec);

    LootItemConditionType getType();

    @FunctionalInterface
    interface Builder {
        LootItemCondition build();
    }
}
