// Stand-in for net.minecraft.world.level.storage.loot.functions.SetComponentsFunction (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.storage.loot.functions;

import java.util.List;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class SetComponentsFunction extends LootItemConditionalFunction {
    private final DataComponentPatch components;

    private SetComponentsFunction(List<LootItemCondition> conditions, DataComponentPatch components) {
        super(conditions);
        this.components = components;
    }

    public static <T> LootItemConditionalFunction.Builder<?> setComponent(DataComponentType<T> type, T value) {
        DataComponentPatch patch = DataComponentPatch.builder().set(type, value).build();
        return simpleBuilder(conditions -> new SetComponentsFunction(conditions, patch));
    }

    @Override
    protected ItemStack run(ItemStack stack, LootContext context) {
        stack.applyComponents(components);
        return stack;
    }
}
