// Stand-in for net.minecraft.world.level.storage.loot.functions.LootItemFunction (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.storage.loot.functions;

import java.util.function.BiFunction;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemFunction extends BiFunction<ItemStack, LootContext, ItemStack> {
    @FunctionalInterface
    interface Builder {
        LootItemFunction build();
    }
}
