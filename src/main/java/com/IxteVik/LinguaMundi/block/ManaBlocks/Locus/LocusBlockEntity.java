/*
 * Holds up to eight typed values for one block, each kept as an NBT compound made by
 * LocusValueSerialiser and turned back into a live object only when read. Every write or clear
 * marks the block entity changed and, on the server, copies the number of filled slots into the
 * block's FILL_LEVEL and LIGHT properties and sends a block update. serverTick repeats that
 * property check on each tick. Filled slots are saved under "locus_memory" as slot-index/value
 * entries and rebuilt from that list on load.
 */
package com.IxteVik.LinguaMundi.block.ManaBlocks.Locus;

import com.IxteVik.LinguaMundi.setup.BlockEntityInit;

import java.util.Arrays;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LocusBlockEntity extends BlockEntity {
    public static final int SLOT_COUNT = 8;

    /**
     * A null entry marks an empty slot; raw tags are copied on the way in and out, so callers
     * never share a compound with this array.
     */
    private final CompoundTag[] slots = new CompoundTag[SLOT_COUNT];

    public LocusBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityInit.LOCUS.get(), pos, state);
    }

    /**
     * Also keeps the block state in step after loadAdditional, which fills the array directly
     * without calling markDirtyAndSync.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, LocusBlockEntity be) {
        if (level.isClientSide) return;
        be.updateBlockState();
    }

    public boolean hasValue(int slot) {
        return isValidSlot(slot) && slots[slot] != null;
    }

    @Nullable
    public Object getValue(int slot) {
        if (!isValidSlot(slot)) return null;
        if (slots[slot] == null) return null;
        // Entities and other values are resolved against the level, so a block entity not yet in a
        // level yields null instead of a half-built value.
        if (level == null) return null;

        try {
            // Reads from a copy so the stored slot stays unchanged; an unreadable tag is logged
            // and reported as null, just like an empty slot.
            return LocusValueSerialiser.read(slots[slot].copy(), level);
        } catch (IllegalArgumentException | IllegalStateException e) {
            System.out.println("[LinguaMundi] Failed to read Locus value in slot "
                    + slot + ": " + e.getMessage());
            return null;
        }
    }

    @Nullable
    public <T> T getValue(int slot, Class<T> clazz) {
        Object value = getValue(slot);
        if (value == null) return null;
        // A wrong type gives null instead of a ClassCastException; for example, getValue(0,
        // Vec3.class) on a slot holding an int returns null.
        if (!clazz.isInstance(value)) return null;
        return clazz.cast(value);
    }

    @Nullable
    public CompoundTag getRawValue(int slot) {
        if (!isValidSlot(slot)) return null;
        CompoundTag value = slots[slot];
        return value == null ? null : value.copy();
    }

    public boolean setValue(int slot, Object value) {
        if (!isValidSlot(slot)) return false;
        if (value == null) return false;

        try {
            // The serialiser throws before the assignment happens, so a failed write leaves the
            // slot's previous content in place.
            slots[slot] = LocusValueSerialiser.write(value);
            markDirtyAndSync();
            return true;
        } catch (IllegalArgumentException | IllegalStateException e) {
            System.out.println("[LinguaMundi] Failed to write Locus value: "
                    + e.getMessage());
            return false;
        }
    }

    public boolean setRawValue(int slot, CompoundTag value) {
        if (!isValidSlot(slot)) return false;
        if (value == null) return false;

        // The tag is stored without any check; it is only validated when getValue later decodes
        // it.
        slots[slot] = value.copy();
        markDirtyAndSync();
        return true;
    }

    public boolean clearValue(int slot) {
        if (!isValidSlot(slot)) return false;
        // Returns false for a slot that is already empty, so callers can tell whether anything was
        // removed, and no block update is sent.
        if (slots[slot] == null) return false;
        slots[slot] = null;
        markDirtyAndSync();
        return true;
    }

    public void clearAll() {
        Arrays.fill(slots, null);
        markDirtyAndSync();
    }

    public int getUsedSlots() {
        int count = 0;
        for (CompoundTag slot : slots) {
            if (slot != null) count++;
        }
        return count;
    }

    public int getFillLevel() {
        return getUsedSlots();
    }

    /**
     * With eight slots the cap of 8 never applies, so light equals the used-slot count, from 0 to
     * 8.
     */
    public int getLightLevel() {
        int usedSlots = getUsedSlots();
        if (usedSlots <= 0) return 0;
        return Math.min(8, usedSlots);
    }

    private boolean isValidSlot(int slot) {
        return slot >= 0 && slot < SLOT_COUNT;
    }

    private void markDirtyAndSync() {
        setChanged();

        // Only the server edits block state and sends the block update; on the client only
        // setChanged runs.
        if (level != null && !level.isClientSide) {
            updateBlockState();
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    private void updateBlockState() {
        if (level == null || level.isClientSide) return;

        BlockState state = getBlockState();
        if (!(state.getBlock() instanceof LocusBlock)) return;

        int fillLevel = getFillLevel();
        int lightLevel = getLightLevel();

        // setBlock runs only when a property actually differs, so the call from each tick is
        // cheap; with three slots filled and the state already at FILL_LEVEL 3 and LIGHT 3,
        // nothing is written.
        if (state.getValue(LocusBlock.FILL_LEVEL) != fillLevel
                || state.getValue(LocusBlock.LIGHT) != lightLevel) {
            level.setBlock(
                    worldPosition,
                    state.setValue(LocusBlock.FILL_LEVEL, fillLevel)
                            .setValue(LocusBlock.LIGHT, lightLevel),
                    Block.UPDATE_ALL
            );
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);

        ListTag list = new ListTag();

        // Only filled slots are written, each with its index, so gaps survive a save: with slots 0
        // and 5 filled, the list has two entries, for slot 0 and slot 5.
        for (int i = 0; i < SLOT_COUNT; i++) {
            CompoundTag value = slots[i];
            if (value == null) continue;

            CompoundTag entry = new CompoundTag();
            entry.putInt("slot", i);
            entry.put("value", value.copy());
            list.add(entry);
        }

        tag.put("locus_memory", list);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);

        // Cleared first so slots absent from the saved list come back empty instead of keeping
        // earlier contents.
        Arrays.fill(slots, null);

        ListTag list = tag.getList("locus_memory", CompoundTag.TAG_COMPOUND);

        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            int slot = entry.getInt("slot");

            // Entries with an out-of-range index or no compound value are skipped; if two entries
            // share an index, the later one wins.
            if (isValidSlot(slot) && entry.contains("value", CompoundTag.TAG_COMPOUND)) {
                slots[slot] = entry.getCompound("value").copy();
            }
        }
    }
}
