/*
 * Stores mana in a block entity, bounded by a capacity read from config on every check, and
 * mirrors the charge into the block's FILL_LEVEL and LIGHT properties. Receive and extract calls,
 * setMana and the server tick each end in updateState, which recomputes both properties and
 * rewrites the block only when they differ. Actual transfers also mark the entity for saving and
 * notify neighbours of an output-signal change. The stored amount is saved under ManaStored.
 */
package com.IxteVik.LinguaMundi.block.ManaBlocks.ManaBattery;

import com.IxteVik.LinguaMundi.block.ManaBlocks.IManaMachine;
import com.IxteVik.LinguaMundi.block.ManaBlocks.IManaReservoir;
import com.IxteVik.LinguaMundi.config.LMConfigValues;
import com.IxteVik.LinguaMundi.setup.BlockEntityInit;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Acts as its own reservoir: getManaReservoir returns this, so callers asking for the reservoir
 * work directly on the battery's counter.
 */
public class ManaBatteryBlockEntity extends BlockEntity implements IManaReservoir, IManaMachine {
    /**
     * Kept within 0 to capacity by setMana, receiveMana and loading; if capacity() ever drops
     * below it, the battery reads as full (fill 6, light 8) and refuses to receive.
     */
    private int mana = 0;

    /**
     * Looked up on each call rather than cached, so every limit check uses the current config
     * value.
     */
    private static int capacity() {
        return LMConfigValues.manaBatteryCapacity();
    }

    public ManaBatteryBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityInit.MANA_BATTERY.get(), pos, state);
    }

    /**
     * Calling updateState every server tick keeps the block state in line with the charge even
     * after changes that skip it, such as loading from disk.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, ManaBatteryBlockEntity be) {
        be.updateState();
    }

    @Override
    public IManaReservoir getManaReservoir() {
        return this;
    }

    @Override
    public int getManaStored() {
        return mana;
    }

    public void setMana(int mana) {
        // Clamps to 0..capacity, e.g. 1500 with capacity 1000 stores 1000 and -5 stores 0; unlike
        // receive and extract it does not notify neighbours of an output-signal change.
        this.mana = Math.max(0, Math.min(capacity(), mana));
        setChanged();
        updateState();
    }

    @Override
    public int getMaxManaStored() {
        return capacity();
    }

    @Override
    public boolean canReceiveMana() {
        return mana < capacity();
    }

    @Override
    public boolean canExtractMana() {
        return mana > 0;
    }

    @Override
    public int receiveMana(int amount, boolean simulate) {
        // A full battery or a non-positive request takes nothing.
        if (!canReceiveMana() || amount <= 0) return 0;

        // Free space caps the amount: capacity 1000 holding 900 accepts 100 of a 250 request, and
        // with simulate true the same figure comes back while mana stays untouched.
        int accepted = Math.min(amount, capacity() - mana);

        if (!simulate && accepted > 0) {
            mana += accepted;
            manaChanged();
            updateState();
        }

        return accepted;
    }

    @Override
    public int extractMana(int amount, boolean simulate) {
        if (!canExtractMana() || amount <= 0) return 0;

        // It cannot hand out more than it holds: 40 held and 100 asked returns 40 and leaves 0.
        int extracted = Math.min(amount, mana);

        if (!simulate && extracted > 0) {
            mana -= extracted;
            manaChanged();
            updateState();
        }

        return extracted;
    }

    /**
     * Maps the charge onto seven steps, 0 for empty to 6 for full, with strict bounds: with
     * capacity 1000, a charge of 500 gives ratio 0.5 and level 3, while exactly 800 gives 4, not
     * 5.
     */
    public int getVisualFillLevel() {
        if (mana <= 0) return 0;

        int capacity = capacity();
        if (mana >= capacity) return 6;

        double ratio = (double) mana / capacity;
        if (ratio > 0.80D) return 5;
        if (ratio > 0.60D) return 4;
        if (ratio > 0.40D) return 3;
        if (ratio > 0.20D) return 2;
        if (ratio > 0.0D) return 1;
        return 0;
    }

    /**
     * Light scales from 1 to 8 by rounding up: with capacity 1000, a charge of 1 gives ceil(0.008)
     * = 1 and 500 gives 4, so any non-empty battery glows, and the min keeps a charge above
     * capacity at 8.
     */
    public int getLightLevel() {
        if (mana <= 0) return 0;

        int capacity = capacity();
        double ratio = (double) mana / capacity;
        return Math.min(8, Math.max(1, (int) Math.ceil(ratio * 8.0D)));
    }

    private void updateState() {
        // Only the server rewrites the block state, and nothing happens before the entity has a
        // level.
        if (level == null || level.isClientSide) return;

        BlockState state = getBlockState();
        int targetFill = getVisualFillLevel();
        int targetLight = getLightLevel();

        // setValue rejects properties a state lacks, so a block without these two is left alone.
        if (state.hasProperty(ManaBatteryBlock.FILL_LEVEL) && state.hasProperty(ManaBatteryBlock.LIGHT)) {
            BlockState newState = state
                    .setValue(ManaBatteryBlock.FILL_LEVEL, targetFill)
                    .setValue(ManaBatteryBlock.LIGHT, targetLight);

            // Block states are shared canonical instances, so this identity check skips setBlock
            // when neither property changed.
            if (newState != state) {
                level.setBlock(worldPosition, newState, Block.UPDATE_ALL);
            }
        }
    }

    /**
     * Marks the entity for saving and tells neighbours that read this block's output signal, such
     * as comparators, to re-check it; only real transfers call this.
     */
    private void manaChanged() {
        setChanged();

        if (level != null && !level.isClientSide) {
            level.updateNeighbourForOutputSignal(
                    worldPosition,
                    getBlockState().getBlock()
            );
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // The loaded value is clamped like setMana, and a missing ManaStored key reads as 0.
        mana = Math.max(0, Math.min(capacity(), tag.getInt("ManaStored")));
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("ManaStored", mana);
    }
}
