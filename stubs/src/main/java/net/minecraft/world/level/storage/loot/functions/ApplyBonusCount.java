// Stand-in for net.minecraft.world.level.storage.loot.functions.ApplyBonusCount (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.storage.loot.functions;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** Adds to the count by the tool's enchantment level; the stand-in builds it for data generation only. */
public class ApplyBonusCount extends LootItemConditionalFunction {
    private final Holder<Enchantment> enchantment;

    private ApplyBonusCount(List<LootItemCondition> conditions, Holder<Enchantment> enchantment) {
        super(conditions);
        this.enchantment = enchantment;
    }

    public static LootItemConditionalFunction.Builder<?> addOreBonusCount(Holder<Enchantment> enchantment) {
        return simpleBuilder(conditions -> new ApplyBonusCount(conditions, enchantment));
    }

    @Override
    protected ItemStack run(ItemStack stack, LootContext context) {
        // Count left unchanged; Minecraft's raises it by the tool's enchantment level.
        return stack;
    }
}
