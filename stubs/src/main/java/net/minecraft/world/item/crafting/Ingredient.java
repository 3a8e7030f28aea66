// Stand-in for net.minecraft.world.item.crafting.Ingredient (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** Matches stacks by item, or by an item tag (resolved when tested). */
public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of(), null);

    private final List<Item> items;
    @Nullable
    private final TagKey<Item> tag;

    private Ingredient(List<Item> items, @Nullable TagKey<Item> tag) {
        this.items = items;
        this.tag = tag;
    }

    public static Ingredient of(ItemLike... items) {
        List<Item> list = new ArrayList<>();
        for (ItemLike like : items) {
            list.add(like.asItem());
        }
        return new Ingredient(List.copyOf(list), null);
    }

    @Override
    public boolean test(@Nullable ItemStack stack) {
        // An empty stack never matches here, not even EMPTY; in the game an ingredient with no
        // items matches an empty stack.
        if (stack == null || stack.isEmpty()) {
            return false;
        }
        return tag != null ? stack.is(tag) : items.contains(stack.getItem());
    }

    @Override
    public String toString() {
        return tag != null ? "Ingredient[#" + tag.location() + "]" : "Ingredient" + Arrays.toString(items.toArray());
    }
}
