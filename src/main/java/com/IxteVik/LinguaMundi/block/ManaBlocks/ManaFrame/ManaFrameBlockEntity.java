/*
 * Buffers mana in a small internal store and, when another mana machine sits directly above,
 * presents that machine's reservoir and its own buffer as one combined reservoir. Incoming mana
 * fills the machine above before the buffer, while outgoing mana drains the buffer before the
 * machine above. Every call looks up the block above again, so nothing about it is cached.
 * Separate internal-only methods bypass the machine above, and the buffer's amount and capacity
 * are saved under ManaStored and MaxMana.
 */
package com.IxteVik.LinguaMundi.block.ManaBlocks.ManaFrame;

import com.IxteVik.LinguaMundi.block.ManaBlocks.IManaMachine;
import com.IxteVik.LinguaMundi.block.ManaBlocks.IManaNode;
import com.IxteVik.LinguaMundi.block.ManaBlocks.IManaReservoir;
import com.IxteVik.LinguaMundi.setup.BlockEntityInit;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ManaFrameBlockEntity extends BlockEntity implements IManaMachine, IManaNode {

    /**
     * Buffer size for new frames and for saved data that has no MaxMana entry.
     */
    private static final int DEFAULT_INTERNAL_CAPACITY = 80;

    private int manaStored = 0;
    private int maxMana = DEFAULT_INTERNAL_CAPACITY;

    public ManaFrameBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityInit.MANA_FRAME.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, ManaFrameBlockEntity be) {
        // No passive generation.
    }

    /**
     * Combined view: amounts and capacities add the buffer to the reservoir above, e.g. 30 of 80
     * internal plus 500 of 1000 above reports 530 of 1080. Transfers route through
     * receiveFromReceiver and extractForTransmitter.
     */
    private final IManaReservoir exposedReservoir = new IManaReservoir() {

        @Override
        public int getManaStored() {
            IManaReservoir attached = getAttachedReservoir();
            return manaStored + (attached != null ? attached.getManaStored() : 0);
        }

        @Override
        public int getMaxManaStored() {
            IManaReservoir attached = getAttachedReservoir();
            return maxMana + (attached != null ? attached.getMaxManaStored() : 0);
        }

        @Override
        public int receiveMana(int amount, boolean simulate) {
            return receiveFromReceiver(amount, simulate);
        }

        @Override
        public int extractMana(int amount, boolean simulate) {
            return extractForTransmitter(amount, simulate);
        }

        // It can receive while either part has room, and extract while either part holds mana.
        @Override
        public boolean canReceiveMana() {
            IManaReservoir attached = getAttachedReservoir();
            return manaStored < maxMana || (attached != null && attached.canReceiveMana());
        }

        @Override
        public boolean canExtractMana() {
            IManaReservoir attached = getAttachedReservoir();
            return manaStored > 0 || (attached != null && attached.canExtractMana());
        }
    };

    @Override
    public IManaReservoir getManaReservoir() {
        return exposedReservoir;
    }

    /**
     * Only the block directly above counts, and it must be a mana machine. If it is another frame,
     * that frame's combined view is returned, so stacked frames chain upward. Returns null without
     * a level or a suitable block above.
     */
    @Nullable
    public IManaReservoir getAttachedReservoir() {
        if (level == null) return null;

        BlockEntity above = level.getBlockEntity(worldPosition.above());

        if (above instanceof IManaMachine machine) {
            return machine.getManaReservoir();
        }

        return null;
    }

    public boolean hasAttachedReservoir() {
        return getAttachedReservoir() != null;
    }

    public int getInternalManaStored() {
        return manaStored;
    }

    public int getInternalMaxMana() {
        return maxMana;
    }

    /**
     * Negative values become 0, and stored mana above the new limit is discarded: 60 held with the
     * capacity cut to 50 leaves 50.
     */
    public void setInternalCapacity(int maxMana) {
        this.maxMana = Math.max(0, maxMana);

        if (manaStored > this.maxMana) {
            manaStored = this.maxMana;
        }

        setChanged();
    }

    /**
     * The top face is where the attached machine sits, so it is not offered as a mana connection.
     */
    @Override
    public boolean canConnectManaOnFace(Direction face) {
        return face != Direction.UP;
    }

    /**
     * Fills the attached reservoir above first, then the internal buffer.
     */
    @Override
    public int receiveFromReceiver(int amount, boolean simulate) {
        if (amount <= 0) return 0;

        int accepted = 0;
        int remaining = amount;

        IManaReservoir attached = getAttachedReservoir();

        if (attached != null && attached.canReceiveMana()) {
            // For example, 100 offered while the machine above has room for 30 puts 30 there and
            // 70 into an empty 80 buffer; anything beyond both limits is refused, and simulate is
            // passed on.
            int insertedAbove = attached.receiveMana(remaining, simulate);
            accepted += insertedAbove;
            remaining -= insertedAbove;
        }

        if (remaining > 0) {
            int insertedLocal = Math.min(remaining, maxMana - manaStored);

            if (!simulate && insertedLocal > 0) {
                manaStored += insertedLocal;
                setChanged();
            }

            accepted += insertedLocal;
        }

        return accepted;
    }

    /**
     * Drains the internal buffer first, then the attached reservoir above.
     */
    @Override
    public int extractForTransmitter(int amount, boolean simulate) {
        if (amount <= 0) return 0;

        int extracted = 0;
        int remaining = amount;

        // For example, 20 buffered and 50 asked takes all 20 locally, then asks the machine above
        // for the remaining 30; in simulate mode neither side changes.
        int fromLocal = Math.min(remaining, manaStored);

        if (!simulate && fromLocal > 0) {
            manaStored -= fromLocal;
            setChanged();
        }

        extracted += fromLocal;
        remaining -= fromLocal;

        if (remaining > 0) {
            IManaReservoir attached = getAttachedReservoir();

            if (attached != null && attached.canExtractMana()) {
                int fromAbove = attached.extractMana(remaining, simulate);
                extracted += fromAbove;
            }
        }

        return extracted;
    }

    /**
     * Helpers that touch only the internal buffer, ignoring the attached reservoir.
     */
    public int receiveIntoInternalBuffer(int amount, boolean simulate) {
        if (amount <= 0) return 0;

        // A full buffer returns 0 here even when the machine above has room.
        int accepted = Math.min(amount, maxMana - manaStored);

        if (!simulate && accepted > 0) {
            manaStored += accepted;
            setChanged();
        }

        return accepted;
    }

    public int extractFromInternalBuffer(int amount, boolean simulate) {
        if (amount <= 0) return 0;

        int extracted = Math.min(amount, manaStored);

        if (!simulate && extracted > 0) {
            manaStored -= extracted;
            setChanged();
        }

        return extracted;
    }

    /**
     * Counts only the buffer; mana in the machine above is ignored.
     */
    public boolean hasAtLeastInternalMana(int amount) {
        return manaStored >= amount;
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);

        // A missing key reads as 0.
        manaStored = tag.getInt("ManaStored");

        // 3 is the NBT int tag type, so older data without an int MaxMana falls back to the
        // default of 80.
        maxMana = tag.contains("MaxMana", 3)
                ? tag.getInt("MaxMana")
                : DEFAULT_INTERNAL_CAPACITY;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);

        tag.putInt("ManaStored", manaStored);
        tag.putInt("MaxMana", maxMana);
    }
}
