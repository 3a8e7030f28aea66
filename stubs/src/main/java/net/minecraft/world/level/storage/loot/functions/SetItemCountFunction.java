// Stand-in for net.minecraft.world.level.storage.loot.functions.SetItemCountFunction (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.storage.loot.functions;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class SetItemCountFunction extends LootItemConditionalFunction {
    private final NumberProvider value;
    private final boolean add;

    private SetItemCountFunction(List<LootItemCondition> conditions, NumberProvider value, boolean add) {
        super(conditions);
        this.value = value;
        this.add = add;
    }

    /**
     * This stub lacks setCount(value, add), so add is always false and run replaces the count
     * outright.
     */
    public static LootItemConditionalFunction.Builder<?> setCount(NumberProvider value) {
        return simpleBuilder(conditions -> new SetItemCountFunction(conditions, value, false));
    }

    @Override
    protected ItemStack run(ItemStack stack, LootContext context) {
        int n = value.getInt(context);
        stack.setCount(add ? stack.getCount() + n : n);
        return stack;
    }
}
