// Stand-in for net.minecraft.world.entity.player.Inventory (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * A player's items: 36 main slots (0-8 the hotbar), 4 armor slots (36-39) and the offhand (40),
 * with the selected hotbar slot.
 */
public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;
    public static final int SLOT_OFFHAND = 40;
    private static final int SELECTION_SIZE = 9;

    public final NonNullList<ItemStack> items = NonNullList.withSize(INVENTORY_SIZE, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public int selected;
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
    }

    public static boolean isHotbarSlot(int slot) {
        return slot >= 0 && slot < SELECTION_SIZE;
    }

    public ItemStack getSelected() {
        return isHotbarSlot(selected) ? items.get(selected) : ItemStack.EMPTY;
    }

    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) {
                return i;
            }
        }
        return -1;
    }

    private boolean hasRemainingSpaceForItem(ItemStack target, ItemStack stack) {
        return !target.isEmpty() && ItemStack.isSameItemSameComponents(target, stack) && target.isStackable()
                && target.getCount() < getMaxStackSize(target);
    }

    /** The first slot that can take more of {@code stack}: the selected slot, the offhand, then main slots. */
    public int getSlotWithRemainingSpace(ItemStack stack) {
        if (hasRemainingSpaceForItem(getItem(selected), stack)) {
            return selected;
        }
        if (hasRemainingSpaceForItem(getItem(SLOT_OFFHAND), stack)) {
            return SLOT_OFFHAND;
        }
        for (int i = 0; i < items.size(); i++) {
            if (hasRemainingSpaceForItem(items.get(i), stack)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Puts {@code stack} in: merged into stacks of the same item first, then into free slots. The
     * stack shrinks by what was taken; returns true if anything was taken.
     */
    public boolean add(ItemStack stack) {
        return add(-1, stack);
    }

    /**
     * Unlike vanilla, no pickup pop animation time is set on added stacks.
     */
    public boolean add(int slot, ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        int before = stack.getCount();
        if (slot == -1) {
            while (!stack.isEmpty()) {
                int target = getSlotWithRemainingSpace(stack);
                if (target == -1) {
                    target = getFreeSlot();
                }
                if (target == -1) {
                    break;
                }
                moveInto(target, stack);
            }
            if (stack.getCount() == before && player.hasInfiniteMaterials()) {
                stack.setCount(0);
                return true;
            }
        } else {
            if (getItem(slot).isEmpty()) {
                setItem(slot, stack.copyAndClear());
                return true;
            }
            moveInto(slot, stack);
        }
        return stack.getCount() < before;
    }

    /** Puts {@code stack} in as {@link #add(ItemStack)} does and drops what is left by the player. */
    public void placeItemBackInInventory(ItemStack stack) {
        // For a player with infinite materials and no room, add empties the stack, so nothing is
        // dropped; vanilla drops it instead and also sends the changed slots to a server player.
        add(stack);
        if (!stack.isEmpty()) {
            player.drop(stack, false);
        }
    }

    private void moveInto(int slot, ItemStack stack) {
        ItemStack existing = getItem(slot);
        if (existing.isEmpty()) {
            int amount = Math.min(stack.getCount(), getMaxStackSize(stack));
            setItem(slot, stack.split(amount));
        } else {
            int amount = Math.min(stack.getCount(), getMaxStackSize(existing) - existing.getCount());
            existing.grow(amount);
            stack.shrink(amount);
        }
    }

    /** Drops every stack as an item entity near the player and empties the slots. */
    public void dropAll() {
        for (NonNullList<ItemStack> list : compartments) {
            for (int i = 0; i < list.size(); i++) {
                ItemStack stack = list.get(i);
                if (!stack.isEmpty()) {
                    player.drop(stack, true, false);
                    list.set(i, ItemStack.EMPTY);
                }
            }
        }
    }

    @Override
    public int getContainerSize() {
        return items.size() + armor.size() + offhand.size();
    }

    @Override
    public boolean isEmpty() {
        for (NonNullList<ItemStack> list : compartments) {
            for (ItemStack stack : list) {
                if (!stack.isEmpty()) {
                    return false;
                }
            }
        }
        return true;
    }

    private NonNullList<ItemStack> compartment(int slot) {
        if (slot < items.size()) {
            return items;
        }
        if (slot < items.size() + armor.size()) {
            return armor;
        }
        return offhand;
    }

    private int indexIn(int slot) {
        if (slot < items.size()) {
            return slot;
        }
        if (slot < items.size() + armor.size()) {
            return slot - items.size();
        }
        return slot - items.size() - armor.size();
    }

    @Override
    public ItemStack getItem(int slot) {
        if (slot < 0 || slot >= getContainerSize()) {
            return ItemStack.EMPTY;
        }
        return compartment(slot).get(indexIn(slot));
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack stack = getItem(slot);
        if (stack.isEmpty() || amount <= 0) {
            return ItemStack.EMPTY;
        }
        ItemStack taken = stack.split(amount);
        if (stack.isEmpty()) {
            compartment(slot).set(indexIn(slot), ItemStack.EMPTY);
        }
        return taken;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = getItem(slot);
        if (!stack.isEmpty()) {
            compartment(slot).set(indexIn(slot), ItemStack.EMPTY);
        }
        return stack;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        if (slot >= 0 && slot < getContainerSize()) {
            compartment(slot).set(indexIn(slot), stack);
            }
    }

    /**
     * Vanilla counts each change here; this stub keeps no change count.
     */
    @Override
    public void setChanged() {
    }

    @Override
    public boolean stillValid(Player player) {
        return player.isAlive() && player.distanceToSqr(this.player) <= 64.0;
    }

    @Override
    public void clearContent() {
        for (NonNullList<ItemStack> list : compartments) {
            list.clear();
        }
    }
}
