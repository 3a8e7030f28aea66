/*
 * Keeps a stavecrafter's one-item staff slot, four staged part stacks and the last staff taken
 * apart, and saves all three to NBT. The StavecrafterMenu built in createMenu reads and changes
 * these through the accessors. Changes made through the handler or setDismantled mark the block
 * entity changed so they are saved. Saving writes only non-empty staged stacks, each with its
 * index. Loading first empties the staged list and then puts entries back by index, skipping any
 * index outside 0..3.
 */
package com.IxteVik.LinguaMundi.block.StavecrafterBlock;

import com.IxteVik.LinguaMundi.gui.Stavecrafter.StavecrafterMenu;
import com.IxteVik.LinguaMundi.setup.BlockEntityInit;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Holds the stavecrafter's staff slot and the four staged parts (slate, gem, rod, cap) that wait
 * for a complete set. The menu decides when parts become a staff and when a staff is taken apart.
 */
public class StavecrafterBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * The staff slot: a one-slot handler that marks the block entity changed whenever its contents
     * change.
     */
    private final ItemStackHandler inputs = new ItemStackHandler(1) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }

        @Override
        public int getSlotLimit(int slot) {
            // Limits the slot to one item, whatever the inserted stack's own maximum size is.
            return 1;
        }
    };

    // Staging order: 0 slate, 1 gem, 2 rod, 3 cap.
    private final NonNullList<ItemStack> staged = NonNullList.withSize(4, ItemStack.EMPTY);

    // The staff last taken apart here, so that its parts put back restore it with its wear and data.
    private ItemStack dismantled = ItemStack.EMPTY;

    public StavecrafterBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityInit.STAVECRAFTER_ENTITY.get(), pos, state);
    }

    public ItemStackHandler inputs() {
        return inputs;
    }

    public NonNullList<ItemStack> staged() {
        return staged;
    }

    public ItemStack dismantled() {
        return dismantled;
    }

    /**
     * Calls setChanged so the record needed to restore a worn staff is saved with the block.
     */
    public void setDismantled(ItemStack staff) {
        dismantled = staff;
        setChanged();
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.lingua_mundi.stavecrafter");
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        return new StavecrafterMenu(id, inv, this);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Inputs", inputs.serializeNBT(registries));

        ListTag list = new ListTag();
        for (int i = 0; i < staged.size(); i++) {
            // Empty positions are left out, so a saved list can hold from zero to four entries,
            // each tagged with its index.
            if (staged.get(i).isEmpty()) continue;
            CompoundTag entry = new CompoundTag();
            entry.putInt("Slot", i);
            entry.put("Item", staged.get(i).save(registries));
            list.add(entry);
        }
        tag.put("Staged", list);
        if (!dismantled.isEmpty()) tag.put("Dismantled", dismantled.save(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        CompoundTag inv = tag.getCompound("Inputs");
        // Forces Size to 1 before reading, so the handler stays at one slot even when the tag has
        // another size or no Inputs entry at all.
        inv.putInt("Size", 1);
        inputs.deserializeNBT(registries, inv);

        // Clearing first matters because empty positions were not saved. Without it, a slot that
        // was empty at save time would keep whatever it held before the load.
        for (int i = 0; i < staged.size(); i++) staged.set(i, ItemStack.EMPTY);
        ListTag list = tag.getList("Staged", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            int slot = entry.getInt("Slot");
            // An index outside 0..3 is dropped rather than thrown on.
            if (slot >= 0 && slot < staged.size()) {
                staged.set(slot, ItemStack.parseOptional(registries, entry.getCompound("Item")));
            }
        }
        // With no Dismantled entry, getCompound gives an empty tag and parseOptional turns it into
        // ItemStack.EMPTY, which matches what saveAdditional skips.
        dismantled = ItemStack.parseOptional(registries, tag.getCompound("Dismantled"));
    }
}
