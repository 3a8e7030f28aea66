// Stand-in for net.minecraft.world.level.storage.loot.functions.LimitCount (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.storage.loot.functions;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.IntRange;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** Keeps the count within a range; the stand-in builds it for data generation only. */
public class LimitCount extends LootItemConditionalFunction {
    private final IntRange limiter;

    private LimitCount(List<LootItemCondition> conditions, IntRange limiter) {
        super(conditions);
        this.limiter = limiter;
    }

    public static LootItemConditionalFunction.Builder<?> limitCount(IntRange limiter) {
        return simpleBuilder(conditions -> new LimitCount(conditions, limiter));
    }

    @Override
    protected ItemStack run(ItemStack stack, LootContext context) {
        // Count unchanged; Minecraft's clamps it to the range.
        return stack;
    }
}
