// Stand-in for net.minecraft.world.level.storage.loot.predicates.ConditionUserBuilder (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.storage.loot.predicates;

public interface ConditionUserBuilder<T extends ConditionUserBuilder<T>> {
    T when(LootItemCondition.Builder condition);

    T unwrap();
}
