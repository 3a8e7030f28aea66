/*
 * Container menu for the gemcutter block. It has one gem slot and six upgrade slots backed by the
 * block entity's handlers, then 27 main inventory slots and 9 hotbar slots. Three synced ints
 * carry progress, reveal time and the count of unlocked upgrade slots. That count limits both
 * which upgrade slots accept items and the shift-click fill range. Shift-click sends machine items
 * to the player and player items into the machine first; otherwise it moves items between the main
 * inventory and the hotbar.
 */
package com.IxteVik.LinguaMundi.gui.Gemcutter;

import com.IxteVik.LinguaMundi.block.GemcutterBlock.GemcutterBlockEntity;
import com.IxteVik.LinguaMundi.item.gem.upgrades.GemUpgradeItem;
import com.IxteVik.LinguaMundi.setup.BlockInit;
import com.IxteVik.LinguaMundi.setup.MenuInit;

import java.util.Objects;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.SlotItemHandler;

public class GemcutterMenu extends AbstractContainerMenu {
    private final GemcutterBlockEntity be;
    private final ContainerData data;

    // Slot indices (menu)
    private static final int SLOT_GEM_MENU = 0;
    /**
     * These indices hold only because the constructor adds slots in this exact order: gem, six
     * upgrades, 27 main, 9 hotbar, 43 in all.
     */
    private static final int SLOT_UPG_START_MENU = 1; // upgrades start
    private static final int SLOT_UPG_END_MENU = 6; // upgrades end (inclusive)
    private static final int FIRST_PLAYER_SLOT = 7; // player inv start
    private static final int LAST_PLAYER_SLOT = 33; // last player inv
    private static final int FIRST_HOTBAR_SLOT = 34; // hotbar start
    private static final int LAST_HOTBAR_SLOT = 42; // hotbar end

    // custom slot classes
    private static class GemSlot extends SlotItemHandler {
        public GemSlot(IItemHandler h, int idx, int x, int y) {
            super(h, idx, x, y);
        }

        @Override
        public int getMaxStackSize() {
            return 1;
        }
    }

    /**
     * The ordinal (0..5) is compared with the synced unlocked count. With activeSlots 3, ordinals
     * 0 to 2 accept GemUpgradeItem and ordinals 3 to 5 refuse every item.
     */
    private static class UpgSlot extends SlotItemHandler {
        private final GemcutterMenu menu;
        private final int ordinal;

        public UpgSlot(GemcutterMenu menu, IItemHandler h, int idx, int x, int y, int ordinal) {
            super(h, idx, x, y);
            this.menu = menu;
            this.ordinal = ordinal;
        }

        /**
         * This has the same signature as Slot.isActive(), so it also replaces the base slot's
         * active check.
         */
        public boolean isActive() { return ordinal < menu.activeSlots(); }
        @Override public boolean mayPlace(ItemStack s) { return isActive() && (s.getItem() instanceof GemUpgradeItem); }
        @Override public int getMaxStackSize() { return 1; }
    }

    public GemcutterMenu(int id, Inventory playerInv, GemcutterBlockEntity be, ContainerData data) {
        super(MenuInit.GEMCUTTER_MENU.get(), id);
        this.be = be;
        this.data = data;

        // The gem slot uses the main item handler. The six upgrade slots use indices 0 to 5 of the
        // applied handler.
        IItemHandler beInv = be.getItemHandler();
        IItemHandlerModifiable applied = be.getAppliedHandler();

        // --- BE slots ---
        // Gem slot
        addSlot(new GemSlot(beInv, 0, 36 + 18, 18 + 18));

        // Upgrade slots
        addSlot(new UpgSlot(this, applied, 0, 108 + 18, 0 + 18, 0));
        addSlot(new UpgSlot(this, applied, 1, 109 + 18, 29 + 18, 1));
        addSlot(new UpgSlot(this, applied, 2, 99 + 18, 58 + 18, 2));
        addSlot(new UpgSlot(this, applied, 3, 76 + 18, 81 + 18, 3));
        addSlot(new UpgSlot(this, applied, 4, 47 + 18, 91 + 18, 4));
        addSlot(new UpgSlot(this, applied, 5, 18 + 18, 90 + 18, 5));

        // --- player inventory slots ---
        // main 3x9
        int yOff = 83 + 58;
        // col + row * 9 + 9 maps inventory indices 9..35 onto menu slots 7..33.
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                this.addSlot(
                        new Slot(playerInv, col + row * 9 + 9,
                                8 + col * 18,
                                yOff + row * 18));
            }
        }

        // hotbar
        for (int hot = 0; hot < 9; ++hot) {
            // Inventory indices 0..8 are the hotbar, placed at menu slots 34..42.
            this.addSlot(new Slot(playerInv, hot,
                    8 + hot * 18,
                    yOff + 58));
        }

        // Registers the three ints so they sync to the client, where the getters below read them.
        addDataSlots(data);
    }

    // network ctor
    public GemcutterMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        // On the client, the block entity is looked up at the position read from the buffer, and a
        // missing entity throws NullPointerException. The new three-int data is then filled by the
        // server's sync.
        this(id, inv,
                (GemcutterBlockEntity) Objects.requireNonNull(inv.player.level().getBlockEntity(buf.readBlockPos())),
                new SimpleContainerData(3));
    }

    // data getters
    public int progress() {
        return data.get(0);
    }

    public int revealTime() {
        return data.get(1);
    }

    public float progressFrac() {
        // max(1, ...) keeps a zero reveal time from dividing by zero, and min caps the result at
        // 1. For example, 30 of 120 gives 0.25.
        return Math.min(1f, progress() / (float) Math.max(1, revealTime()));
    }

    public int activeSlots() {
        return data.get(2);
    }

    // validity
    @Override
    public boolean stillValid(Player player) {
        // Delegates to the base check for the gemcutter block at the entity's position, which also
        // checks the player's reach.
        return stillValid(ContainerLevelAccess.create(be.getLevel(), be.getBlockPos()),
                player, BlockInit.GEMCUTTER.get());
    }

    // Shift-click logic: machine->player, player->gem/upgrades first,
    // player inv <-> hotbar swap only when source is player space
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        final int UPG_END = SLOT_UPG_END_MENU;

        Slot slot = this.slots.get(index);
        if (slot == null || !slot.hasItem()) return ItemStack.EMPTY;

        ItemStack stack = slot.getItem();
        // original is returned to report that something moved; EMPTY reports that nothing moved.
        ItemStack original = stack.copy();

        boolean fromMachine = index >= 0 && index <= UPG_END; // 0..6
        boolean fromInv = index >= FIRST_PLAYER_SLOT && index <= LAST_PLAYER_SLOT; // 7..33
        boolean fromHotbar = index >= FIRST_HOTBAR_SLOT && index <= LAST_HOTBAR_SLOT; // 34..42

        if (fromMachine) {
            // Gem/Upgrades -> player inventory, prefer hotbar first ((hotbar < player inventory))
            ItemStack toMove = slot.remove(slot.getItem().getCount());
            if (toMove.isEmpty()) return ItemStack.EMPTY;
            if (!moveToHotbarLast(toMove) && !moveToInvLast(toMove)) {
                slot.set(toMove);
                return ItemStack.EMPTY;
            }
            slot.onTake(player, toMove);
            return original;
        }

        if (!fromInv && !fromHotbar) {
            // Other containers (or player offhand/armor) -> player inventory, prefer hotbar first
            if (!moveToHotbarLast(stack) && !moveToInvLast(stack)) return ItemStack.EMPTY;
            if (stack.isEmpty()) slot.set(ItemStack.EMPTY); else slot.setChanged();
            // Returning EMPTY when the count is unchanged tells the caller that nothing moved.
            if (stack.getCount() == original.getCount()) return ItemStack.EMPTY;
            slot.onTake(player, stack);
            return original;
        }

        // from player inventory or hotbar, try machine fill order: gem, active upgrades
        if (tryInsertIntoGemcutter(stack)) {
            // synchronize changes across the server, client and machine
            if (player instanceof ServerPlayer sp) {
                // On the server, the player's inventory is marked changed and the menu state is
                // pushed out, so client and machine both see the insert.
                sp.getInventory().setChanged();
                sp.containerMenu.broadcastChanges();
            }
            return original;
        }

        // nothing went into the machine: swap inside player inventory
        if (fromHotbar) { // hotbar to player inventory
            // Hotbar items go to the main inventory, filling from its first slot.
            if (!moveToInvFirst(stack)) return ItemStack.EMPTY;
            return original;
        } else { // player inventory to hotbar
            // Main inventory items try the hotbar from its end, then the main slots after index,
            // then those before it. For example, index 10 tries 34..42, then 11..33, then 7..9,
            // each backward.
            if (!moveToHotbarLast(stack) && !moveItemStackTo(stack, index + 1, LAST_PLAYER_SLOT + 1, true)
                    && !moveItemStackTo(stack, FIRST_PLAYER_SLOT, index, true)) return ItemStack.EMPTY;
            return original;
        }
    }

    // Fill gem first, then upgrade slots
    private boolean tryInsertIntoGemcutter(ItemStack src) {
        // Try gem
        int before = src.getCount();
        Slot gemSlot = this.slots.get(SLOT_GEM_MENU);
        // The gem slot is tried only when it is empty and its handler accepts the item.
        if (gemSlot.getItem().isEmpty() && gemSlot.mayPlace(src)) {
            moveItemStackTo(src, SLOT_GEM_MENU, SLOT_GEM_MENU + 1, false);
            if (src.isEmpty()) return true;
        }

        // Try upgrades (fill up to activeSlots; locked slots will reject anyway)
        int active = Math.max(0, Math.min(activeSlots(), 6));
        int upgEnd = SLOT_UPG_START_MENU + active - 1; // inclusive end within active range
        for (int i = SLOT_UPG_START_MENU; i <= upgEnd && !src.isEmpty(); i++) {
            Slot slot = this.slots.get(i);
            if (slot.getItem().isEmpty() && slot.mayPlace(src)) {
                moveItemStackTo(src, i, i + 1, false);
            }
        }
        // Returns true if anything was consumed, even when only the gem slot took an item.
        return src.getCount() != before; // true if we consumed some
    }

    private boolean moveToInvFirst(ItemStack stack) {
        return moveItemStackTo(stack, FIRST_PLAYER_SLOT, LAST_PLAYER_SLOT + 1, false);
    } // player inventory

    private boolean moveToInvLast(ItemStack stack) {
        return moveItemStackTo(stack, FIRST_PLAYER_SLOT, LAST_PLAYER_SLOT + 1, true);
    }

    private boolean moveToHotbarLast(ItemStack stack) {
        return moveItemStackTo(stack, FIRST_HOTBAR_SLOT, LAST_HOTBAR_SLOT + 1, true);
    }

    public GemcutterBlockEntity getBe() {
        return be;
    }
}
