// Stand-in for net.minecraft.world.level.storage.loot.entries.LootItem (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.storage.loot.entries;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** An entry that yields one item. */
public class LootItem extends LootPoolSingletonContainer {
    private final Item item;

    private LootItem(Item item, int weight, int quality, List<LootItemCondition> conditions,
                     List<LootItemFunction> functions) {
        super(weight, quality, conditions, functions);
        this.item = item;
    }

    /**
     * This stub's builder keeps the item but cannot build a LootItem, whereas the game's builder
     * does.
     */
    public static LootPoolSingletonContainer.Builder<?> lootTableItem(ItemLike item) {
        return new Simple(item.asItem());
    }

    private static final class Simple extends LootPoolSingletonContainer.Builder<Simple> {
        private final Item item;

        Simple(Item item) {
            this.item = item;
        }

        @Override
        protected Simple getThis() {
            return this;
        }
    }
}
