// Stand-in for net.minecraft.advancements.critereon.InventoryChangeTrigger (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.advancements.critereon;

import java.util.List;
import java.util.stream.Stream;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.Criterion;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** Fires when a player's inventory changes; a criterion matches when the inventory holds all its items. */
public class InventoryChangeTrigger extends SimpleCriterionTrigger<InventoryChangeTrigger.TriggerInstance> {
    /**
     * The changed stack is ignored here, while the game tests only the changed stack when a
     * criterion names one item, and checks slot counts.
     */
    public void trigger(ServerPlayer player, Inventory inventory, ItemStack changed) {
        trigger(player, instance -> instance.matches(inventory));
    }

    public record TriggerInstance(List<Item> items) implements SimpleCriterionTrigger.SimpleInstance {
        public static Criterion<TriggerInstance> hasItems(ItemLike... items) {
            return CriteriaTriggers.INVENTORY_CHANGED.createCriterion(new TriggerInstance(Stream.of(items).map(ItemLike::asItem).toList()));
        }

        public boolean matches(Inventory inventory) {
            for (Item item : items) {
                boolean found = false;
                for (int i = 0; i < inventory.getContainerSize() && !found; i++) {
                    found = inventory.getItem(i).is(item);
                }
                if (!found) {
                    return false;
                }
            }
            return true;
        }
    }
}
