/*
 * Adds weighted random item stacks to generated loot. Each configured entry names a registered
 * item, a weight, a count range and an optional custom-data tag. For each of the configured rolls
 * that passes the chance test, one entry is picked by cumulative weight. The item is then looked
 * up in the registry, a count is drawn from the entry's range, and the stack is appended to the
 * loot list.
 */
package com.IxteVik.LinguaMundi.spellUtil.lootModifier;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

public class AddItemsModifier extends LootModifier {

    /**
     * minCount and maxCount default to 1 when absent, and each must be in 1..64. nbt is stored on
     * the stack as custom data, not merged into other components.
     */
    public record ItemConfig(
            ResourceLocation itemId,
            int weight,
            int minCount,
            int maxCount,
            Optional<CompoundTag> nbt
    ) {
        public static final Codec<ItemConfig> CODEC = RecordCodecBuilder.create(inst -> inst.group(
                ResourceLocation.CODEC.fieldOf("item").forGetter(ItemConfig::itemId),
                Codec.intRange(1, 10_000).fieldOf("weight").forGetter(ItemConfig::weight),
                Codec.intRange(1, 64).optionalFieldOf("minCount", 1).forGetter(ItemConfig::minCount),
                Codec.intRange(1, 64).optionalFieldOf("maxCount", 1).forGetter(ItemConfig::maxCount),
                CompoundTag.CODEC.optionalFieldOf("nbt").forGetter(ItemConfig::nbt)
        ).apply(inst, ItemConfig::new));
    }

    /**
     * inst.group bundles the three fields so they decode together after the shared loot
     * conditions.
     */
    public static final MapCodec<AddItemsModifier> CODEC =
            RecordCodecBuilder.mapCodec(inst -> LootModifier.codecStart(inst)
                    .and(inst.group(
                            ItemConfig.CODEC.listOf().fieldOf("items").forGetter(m -> m.items),
                            Codec.intRange(1, 64).fieldOf("rolls").forGetter(m -> m.rolls),
                            Codec.floatRange(0f, 1f).fieldOf("chance").forGetter(m -> m.chance)
                    ))
                    .apply(inst, AddItemsModifier::new));


    private final List<ItemConfig> items;
    private final int rolls;
    private final float chance;

    public AddItemsModifier(LootItemCondition[] conditions,
                            List<ItemConfig> items,
                            int rolls,
                            float chance) {
        super(conditions);
        this.items = items;
        this.rolls = rolls;
        this.chance = chance;
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot,
                                                 LootContext context) {
        // An empty pool leaves the loot untouched before any random numbers are drawn.
        if (items.isEmpty()) return generatedLoot;

        RandomSource r = context.getRandom();

        for (int i = 0; i < rolls; i++) {
            if (r.nextFloat() > chance) continue;

            ItemConfig pick = weightedPick(items, r);
            if (pick == null) continue;

            // An id missing from the item registry skips only this roll. The other rolls still
            // run.
            Item item = BuiltInRegistries.ITEM.getOptional(pick.itemId()).orElse(null);
            if (item == null) continue;

            // A reversed range is swapped rather than rejected. For example, minCount 5 and
            // maxCount 2 give min 2 and max 5, and nextInt(4) adds 0..3 to give a count of 2..5.
            int min = Math.min(pick.minCount(), pick.maxCount());
            int max = Math.max(pick.minCount(), pick.maxCount());
            int count = (min == max) ? min : min + r.nextInt((max - min) + 1);

            ItemStack stack = new ItemStack(item, count);

            // The tag is copied so that each stack gets its own data and the record's shared tag
            // is never reached through a generated stack.
            pick.nbt().ifPresent(tag ->
                    stack.set(DataComponents.CUSTOM_DATA,
                            CustomData.of(tag.copy()))
            );

            generatedLoot.add(stack);
        }

        return generatedLoot;
    }

    /**
     * Uses the same cumulative-weight walk as the glyph modifier. A roll below the running sum
     * selects that entry.
     */
    private static ItemConfig weightedPick(List<ItemConfig> pool, RandomSource r) {
        int total = 0;
        for (ItemConfig c : pool) total += c.weight();
        if (total <= 0) return null;

        int roll = r.nextInt(total);
        int acc = 0;
        for (ItemConfig c : pool) {
            acc += c.weight();
            if (roll < acc) return c;
        }
        // Returns the last entry if the walk finishes without a match.
        return pool.get(pool.size() - 1);
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
