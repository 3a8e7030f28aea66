// Stand-in for net.minecraft.world.level.storage.loot.functions.ApplyExplosionDecay (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.storage.loot.functions;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** Loses items to an explosion; the stand-in builds it for data generation only. */
public class ApplyExplosionDecay extends LootItemConditionalFunction {
    private ApplyExplosionDecay(List<LootItemCondition> conditions) {
        super(conditions);
    }

    public static LootItemConditionalFunction.Builder<?> explosionDecay() {
        return simpleBuilder(ApplyExplosionDecay::new);
    }

    @Override
    protected ItemStack run(ItemStack stack, LootContext context) {
        // Count unchanged; Minecraft's loses items by explosion radius.
        return stack;
    }
}
