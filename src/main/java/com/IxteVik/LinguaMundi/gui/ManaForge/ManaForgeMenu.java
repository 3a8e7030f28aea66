/*
 * Builds the mana forge's container menu on both sides. The server constructor gets the real block
 * entity and its ContainerData. The network constructor finds the block entity from a position
 * read out of the buffer and pairs it with a blank SimpleContainerData, which addDataSlots fills
 * as the server syncs. The slots are added in a fixed order, fuel then main grid then hotbar, and
 * the slot constants and quickMoveStack's ranges depend on that order. The screen turns the synced
 * values into pixel sizes through the getters.
 */
package com.IxteVik.LinguaMundi.gui.ManaForge;

import com.IxteVik.LinguaMundi.block.ManaBlocks.ManaForge.ManaForgeBlockEntity;
import com.IxteVik.LinguaMundi.setup.BlockInit;
import com.IxteVik.LinguaMundi.setup.MenuInit;

import java.util.Objects;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * Menu of the mana forge: one fuel slot, then the player's inventory (1..27) and hotbar (28..36).
 * The getters turn the forge's container data into the pixel sizes the screen draws.
 */
public class ManaForgeMenu extends AbstractContainerMenu {
    private static final int SLOT_FUEL = 0;
    private static final int FIRST_PLAYER_SLOT = 1;
    private static final int FIRST_HOTBAR_SLOT = 28;
    /**
     * One past the last hotbar slot (1 fuel + 27 + 9 = 37). It serves as the exclusive end index
     * for moveItemStackTo.
     */
    private static final int SLOT_COUNT = 37;

    // Pixel sizes of the screen's flame, arrow and mana bar.
    private static final int FLAME_H = 13;
    private static final int ARROW_W = 22;
    private static final int MANA_H = 33;

    /**
     * Used only by stillValid to get the forge's level and position.
     */
    private final ManaForgeBlockEntity be;
    private final ContainerData data;

    public ManaForgeMenu(int id, Inventory inv, ManaForgeBlockEntity be, ContainerData data) {
        super(MenuInit.MANA_FORGE_MENU.get(), id);
        this.be = be;
        this.data = data;

        // Handler index 0, drawn at pixel 52,53. It is added first so that it becomes menu slot 0,
        // which is SLOT_FUEL.
        addSlot(new SlotItemHandler(be.getFuelHandler(), 0, 52, 53));

        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // The offset of 9 skips the hotbar. Inventory indices 9 to 35 become menu slots 1
                // to 27, in rows 18 pixels apart starting at y 84.
                addSlot(new Slot(inv, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; ++col) {
            // Inventory indices 0 to 8 become menu slots 28 to 36, in a row at y 142 below the
            // main grid.
            addSlot(new Slot(inv, col, 8 + col * 18, 142));
        }

        // Must come after the slots. It registers each entry of data so that changes on the server
        // reach the client copy.
        addDataSlots(data);
    }

    // network ctor
    public ManaForgeMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        // If no block entity is at the sent position, requireNonNull throws. A block entity of
        // another type fails the cast.
        this(id, inv,
                (ManaForgeBlockEntity) Objects.requireNonNull(inv.player.level().getBlockEntity(buf.readBlockPos())),
                new SimpleContainerData(ManaForgeBlockEntity.DATA_COUNT));
    }

    /**
     * Joins two synced 16-bit halves; the mask undoes the sign a half gets when it travels as a
     * short.
     */
    private int joined(int loIndex, int hiIndex) {
        // Example: hi 1 and lo 0xFFFF arriving as -1 give (1 << 16) | 0xFFFF = 131071.
        return ((data.get(hiIndex) & 0xFFFF) << 16) | (data.get(loIndex) & 0xFFFF);
    }

    public int getManaStored() {
        return joined(ManaForgeBlockEntity.DATA_MANA_LO, ManaForgeBlockEntity.DATA_MANA_HI);
    }

    public int getMaxMana() {
        return joined(ManaForgeBlockEntity.DATA_CAPACITY_LO, ManaForgeBlockEntity.DATA_CAPACITY_HI);
    }

    public boolean isLit() {
        return data.get(ManaForgeBlockEntity.DATA_BURN_TIME) > 0;
    }

    /** Flame height, 0..13. */
    public int getLitProgress() {
        int duration = data.get(ManaForgeBlockEntity.DATA_BURN_DURATION);
        if (duration <= 0) return 0;
        // Example: burn time 50 of a duration of 200 gives 50 * 13 / 200 = 3.25, which ceil raises
        // to 4. Ceil keeps any remaining burn at least 1 pixel tall.
        return Mth.clamp(Mth.ceil(data.get(ManaForgeBlockEntity.DATA_BURN_TIME) * (float) FLAME_H / duration), 0, FLAME_H);
    }

    /** Arrow width, 0..22, through the current second of burning. */
    public int getArrowProgress() {
        int total = data.get(ManaForgeBlockEntity.DATA_COOK_TIME_TOTAL);
        if (total <= 0) return 0;
        // This uses integer division, so it truncates. For example, 100 of 200 gives 100 * 22 /
        // 200 = 11.
        return Mth.clamp(data.get(ManaForgeBlockEntity.DATA_COOK_TIME) * ARROW_W / total, 0, ARROW_W);
    }

    /** Filled height of the mana bar, 0..33. */
    public int getManaBarHeight() {
        int max = getMaxMana();
        if (max <= 0) return 0;
        // The long product avoids int overflow when stored mana times 33 exceeds
        // Integer.MAX_VALUE. For example, 500 of 1000 gives 16500 / 1000 = 16.
        return (int) Mth.clamp((long) getManaStored() * MANA_H / max, 0, MANA_H);
    }

    @Override
    public boolean stillValid(Player player) {
        // Requires that the block at the forge's position is still MANA_FORGE and that the player
        // is within reach.
        return stillValid(ContainerLevelAccess.create(be.getLevel(), be.getBlockPos()), player, BlockInit.MANA_FORGE.get());
    }

    // Shift-click: fuel -> player; player -> fuel slot when it burns, else main <-> hotbar.
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        // An empty or missing slot means nothing moves. Returning EMPTY tells the caller to stop.
        if (slot == null || !slot.hasItem()) return ItemStack.EMPTY;

        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();

        if (index == SLOT_FUEL) {
            // Passing true fills from the hotbar end backwards.
            if (!moveItemStackTo(stack, FIRST_PLAYER_SLOT, SLOT_COUNT, true)) return ItemStack.EMPTY;
        } else if (slots.get(SLOT_FUEL).mayPlace(stack)) {
            if (!moveItemStackTo(stack, SLOT_FUEL, SLOT_FUEL + 1, false)) return ItemStack.EMPTY;
        } else if (index < FIRST_HOTBAR_SLOT) {
            if (!moveItemStackTo(stack, FIRST_HOTBAR_SLOT, SLOT_COUNT, false)) return ItemStack.EMPTY;
        } else if (!moveItemStackTo(stack, FIRST_PLAYER_SLOT, FIRST_HOTBAR_SLOT, false)) {
            return ItemStack.EMPTY;
        }

        // A slot that was emptied is set to EMPTY. A slot that was partly moved is only marked
        // changed.
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY); else slot.setChanged();
        // If the count is unchanged, nothing moved. Returning EMPTY stops the repeated shift-click
        // loop.
        if (stack.getCount() == original.getCount()) return ItemStack.EMPTY;
        slot.onTake(player, stack);
        return original;
    }
}
