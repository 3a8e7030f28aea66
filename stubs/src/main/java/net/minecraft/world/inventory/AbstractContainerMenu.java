// Stand-in for net.minecraft.world.inventory.AbstractContainerMenu (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/**
 * A menu: slots over containers, int data slots, and the stack the player carries on the cursor.
 * Clicks move items the way the game's inventory screen does; there is no client to sync to, so
 * broadcastChanges only records which data slots changed.
 */
public abstract class AbstractContainerMenu {
    public static final int SLOT_CLICKED_OUTSIDE = -999;

    public final NonNullList<Slot> slots = NonNullList.create();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    @Nullable
    private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) {
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        }
        return menuType;
    }

    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.getBlockState(pos).is(block)
                && player.canInteractWithBlock(pos, 4.0), true);
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    protected DataSlot addDataSlot(DataSlot slot) {
        dataSlots.add(slot);
        return slot;
    }

    protected void addDataSlots(ContainerData data) {
        for (int i = 0; i < data.getCount(); i++) {
            addDataSlot(DataSlot.forContainer(data, i));
        }
    }

    public Slot getSlot(int slotId) {
        return slots.get(slotId);
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    /** Nothing is sent anywhere; data slots note their current value. */
    public void broadcastChanges() {
        for (DataSlot slot : dataSlots) {
            slot.checkAndClearUpdateFlag();
        }
    }

    public void slotsChanged(Container container) {
        broadcastChanges();
    }

    public void setCarried(ItemStack stack) {
        this.carried = stack;
    }

    /** Closing the menu puts the carried stack back into the player's inventory (or drops it). */
    public void removed(Player player) {
        // Unlike the game, which does this only for server players and drops the stack when the
        // player has disconnected, this runs for any player and checks only whether it is alive.
        if (!carried.isEmpty()) {
            ItemStack stack = carried;
            carried = ItemStack.EMPTY;
            if (player.isAlive()) {
                player.getInventory().add(stack);
            }
            if (!stack.isEmpty()) {
                player.drop(stack, false);
            }
        }
    }

    protected void clearContainer(Player player, Container container) {
        // Unlike the game, which drops everything when the player is dead or disconnected and
        // otherwise returns items only for server players, this always tries the inventory first
        // and drops what does not fit.
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.removeItemNoUpdate(i);
            player.getInventory().add(stack);
            if (!stack.isEmpty()) {
                player.drop(stack, false);
            }
        }
    }

    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) {
        return true;
    }

    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // Unlike the game, which wraps the click in a crash report carrying the slot, button and
        // click type, an exception thrown by a click here propagates unchanged.
        switch (clickType) {
            case PICKUP -> clickPickup(slotId, button, player);
            case QUICK_MOVE -> clickQuickMove(slotId, player);
            case SWAP -> clickSwap(slotId, button, player);
            case CLONE -> clickClone(slotId, player);
            case THROW -> clickThrow(slotId, button, player);
            case PICKUP_ALL -> clickPickupAll(slotId, button, player);
            case QUICK_CRAFT -> {
                // Dragging a stack over several slots is a screen gesture; nothing happens here.
            }
        }
    }

    private void clickPickup(int slotId, int button, Player player) {
        if (button != 0 && button != 1) {
            return;
        }
        if (slotId == SLOT_CLICKED_OUTSIDE) {
            if (!carried.isEmpty()) {
                if (button == 0) {
                    player.drop(carried, true);
                    carried = ItemStack.EMPTY;
                } else {
                    player.drop(carried.split(1), true);
                }
            }
            return;
        }
        if (slotId < 0) {
            return;
        }
        Slot slot = slots.get(slotId);
        ItemStack inSlot = slot.getItem();
        // The game first lets the carried and slot items claim the click through their
        // stacked-on-other hooks, which bundles use; that step is absent here, so every click
        // follows the plain rules below.
        if (inSlot.isEmpty()) {
            if (!carried.isEmpty()) {
                int n = button == 0 ? carried.getCount() : 1;
                setCarried(slot.safeInsert(carried, n));
            }
        } else if (slot.mayPickup(player)) {
            if (carried.isEmpty()) {
                int n = button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2;
                Optional<ItemStack> taken = slot.tryRemove(n, Integer.MAX_VALUE, player);
                taken.ifPresent(s -> {
                    setCarried(s);
                    slot.onTake(player, s);
                });
            } else if (slot.mayPlace(carried)) {
                if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
                    int n = button == 0 ? carried.getCount() : 1;
                    setCarried(slot.safeInsert(carried, n));
                } else if (carried.getCount() <= slot.getMaxStackSize(carried)) {
                    ItemStack old = inSlot;
                    slot.setByPlayer(carried);
                    setCarried(old);
                }
            } else if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
                Optional<ItemStack> taken = slot.tryRemove(inSlot.getCount(),
                        carried.getMaxStackSize() - carried.getCount(), player);
                taken.ifPresent(s -> {
                    carried.grow(s.getCount());
                    slot.onTake(player, s);
                });
            }
        }
        slot.setChanged();
    }

    private void clickQuickMove(int slotId, Player player) {
        // Unlike the game, the button is not required to be 0 or 1 here, and a shift-click outside
        // the window does nothing instead of dropping the carried stack.
        if (slotId < 0) {
            return;
        }
        Slot slot = slots.get(slotId);
        if (!slot.mayPickup(player)) {
            return;
        }
        // Repeats while the slot still holds the item that moved, as shift-click does.
        ItemStack moved = quickMoveStack(player, slotId);
        while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) {
            moved = quickMoveStack(player, slotId);
        }
    }

    /** Swaps the slot with hotbar slot {@code button} (0-8) or the offhand (40). */
    private void clickSwap(int slotId, int button, Player player) {
        if (slotId < 0 || (button < 0 || button >= 9) && button != 40) {
            return;
        }
        Inventory inventory = player.getInventory();
        Slot slot = slots.get(slotId);
        ItemStack inInventory = inventory.getItem(button);
        ItemStack inSlot = slot.getItem();
        if (inInventory.isEmpty() && inSlot.isEmpty()) {
            return;
        }
        if (inInventory.isEmpty()) {
            if (slot.mayPickup(player)) {
                inventory.setItem(button, inSlot);
                slot.setByPlayer(ItemStack.EMPTY);
                slot.onTake(player, inSlot);
            }
        } else if (inSlot.isEmpty()) {
            if (slot.mayPlace(inInventory)) {
                int max = slot.getMaxStackSize(inInventory);
                if (inInventory.getCount() > max) {
                    slot.setByPlayer(inInventory.split(max));
                } else {
                    inventory.setItem(button, ItemStack.EMPTY);
                    slot.setByPlayer(inInventory);
                }
            }
        } else if (slot.mayPickup(player) && slot.mayPlace(inInventory)) {
            int max = slot.getMaxStackSize(inInventory);
            if (inInventory.getCount() > max) {
                slot.setByPlayer(inInventory.split(max));
                slot.onTake(player, inSlot);
                inventory.add(inSlot);
                if (!inSlot.isEmpty()) {
                    player.drop(inSlot, true);
                }
            } else {
                inventory.setItem(button, inSlot);
                slot.setByPlayer(inInventory);
                slot.onTake(player, inSlot);
            }
        }
    }

    private void clickClone(int slotId, Player player) {
        if (slotId < 0 || !player.hasInfiniteMaterials() || !carried.isEmpty()) {
            return;
        }
        Slot slot = slots.get(slotId);
        if (slot.hasItem()) {
            ItemStack stack = slot.getItem();
            setCarried(stack.copyWithCount(stack.getMaxStackSize()));
        }
    }

    private void clickThrow(int slotId, int button, Player player) {
        if (slotId < 0 || !carried.isEmpty()) {
            return;
        }
        Slot slot = slots.get(slotId);
        int n = button == 0 ? 1 : slot.getItem().getCount();
        ItemStack thrown = slot.safeTake(n, Integer.MAX_VALUE, player);
        if (!thrown.isEmpty()) {
            player.drop(thrown, true);
        }
    }

    /** Double click: gathers matching items from the other slots onto the carried stack. */
    private void clickPickupAll(int slotId, int button, Player player) {
        if (slotId < 0 || carried.isEmpty()) {
            return;
        }
        Slot clickedSlot = slots.get(slotId);
        if (clickedSlot.hasItem() && clickedSlot.mayPickup(player)) {
            return;
        }
        int start = button == 0 ? 0 : slots.size() - 1;
        int step = button == 0 ? 1 : -1;
        // First pass takes from partial stacks, the second from full ones.
        for (int pass = 0; pass < 2; pass++) {
            for (int i = start; i >= 0 && i < slots.size() && carried.getCount() < carried.getMaxStackSize(); i += step) {
                Slot slot = slots.get(i);
                ItemStack stack = slot.getItem();
                if (slot.hasItem() && canItemQuickReplace(slot, carried, true) && slot.mayPickup(player)
                        && canTakeItemForPickAll(carried, slot)) {
                    if (pass == 0 && stack.getCount() == stack.getMaxStackSize()) {
                        continue;
                    }
                    ItemStack taken = slot.safeTake(stack.getCount(),
                            carried.getMaxStackSize() - carried.getCount(), player);
                    carried.grow(taken.getCount());
                }
            }
        }
    }

    public static boolean canItemQuickReplace(@Nullable Slot slot, ItemStack stack, boolean stackSizeMatters) {
        boolean empty = slot == null || !slot.hasItem();
        if (!empty && ItemStack.isSameItemSameComponents(stack, slot.getItem())) {
            return slot.getItem().getCount() + (stackSizeMatters ? 0 : stack.getCount()) <= stack.getMaxStackSize();
        }
        return empty;
    }

    /**
     * Moves as much of stack as fits into slots [start, end): first onto matching stacks, then
     * into the first empty slot that accepts it. Returns whether anything moved.
     */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.isStackable()) {
            for (int i = reverse ? end - 1 : start; !stack.isEmpty() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = slots.get(i);
                ItemStack current = slot.getItem();
                if (!current.isEmpty() && ItemStack.isSameItemSameComponents(stack, current)) {
                    // As in the game, the moved stack is cut first and the slot's stack then set to
                    // the sum, so a range that holds the moved stack's own slot merges it with itself.
                    int max = slot.getMaxStackSize(current);
                    int total = current.getCount() + stack.getCount();
                    if (total <= max) {
                        stack.setCount(0);
                        current.setCount(total);
                        slot.setChanged();
                        moved = true;
                    } else if (current.getCount() < max) {
                        stack.shrink(max - current.getCount());
                        current.setCount(max);
                        slot.setChanged();
                        moved = true;
                    }
                }
            }
        }
        if (!stack.isEmpty()) {
            for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
                Slot slot = slots.get(i);
                if (slot.getItem().isEmpty() && slot.mayPlace(stack)) {
                    int max = slot.getMaxStackSize(stack);
                    slot.setByPlayer(stack.split(Math.min(stack.getCount(), max)));
                    slot.setChanged();
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }
}
