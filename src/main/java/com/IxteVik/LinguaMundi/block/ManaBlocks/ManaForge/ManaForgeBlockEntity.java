/*
 * Each server tick takes one fuel item when nothing burns and the forge is not full. It then
 * counts down the burn and adds manaPerSecond every COOK_TIME ticks, clamped to the configured
 * capacity, and finally syncs LIT on the block. Mana leaves only through the reservoir's
 * extractMana. The menu reads the state through a ContainerData that splits mana and capacity into
 * 16-bit halves. The exoflame methods keep a burn going from outside without taking fuel, and
 * every field is saved and loaded with the block entity.
 */
package com.IxteVik.LinguaMundi.block.ManaBlocks.ManaForge;

import com.IxteVik.LinguaMundi.block.ManaBlocks.IManaMachine;
import com.IxteVik.LinguaMundi.block.ManaBlocks.IManaReservoir;
import com.IxteVik.LinguaMundi.config.LMConfigValues;
import com.IxteVik.LinguaMundi.gui.ManaForge.ManaForgeMenu;
import com.IxteVik.LinguaMundi.setup.BlockEntityInit;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Burns mana fuel (ManaFuelHelper) into mana. A fuel item burns for its burnTicks and yields its
 * manaPerSecond once every COOK_TIME ticks, up to the configured capacity; a full forge waits
 * with its fuel still burning. The mana is drawn by the network through getManaReservoir.
 */
public class ManaForgeBlockEntity extends BlockEntity implements MenuProvider, IManaMachine {
    /**
     * At the usual 20 game ticks per second, one yield comes out each second.
     */
    private static final int COOK_TIME = 20;

    // Container data: mana and capacity go as two 16-bit halves each, since menus sync shorts.
    public static final int DATA_BURN_TIME = 0;
    public static final int DATA_BURN_DURATION = 1;
    public static final int DATA_COOK_TIME = 2;
    public static final int DATA_COOK_TIME_TOTAL = 3;
    /**
     * For example, mana 70000 gives LO = 70000 & 0xFFFF = 4464 and HI = 1, and 1 * 65536 + 4464
     * rebuilds 70000.
     */
    public static final int DATA_MANA_LO = 4;
    public static final int DATA_MANA_HI = 5;
    public static final int DATA_CAPACITY_LO = 6;
    public static final int DATA_CAPACITY_HI = 7;
    public static final int DATA_COUNT = 8;

    /**
     * Each exoflame boost gives 200 ticks, so 10 yields of COOK_TIME each.
     */
    private static final int EXOFLAME_BURN_TICKS = 200;

    /**
     * One fuel slot. isItemValid only admits items ManaFuelHelper knows as fuel, and every content
     * change marks the entity for saving.
     */
    private final ItemStackHandler fuel = new ItemStackHandler(1) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return ManaFuelHelper.getManaFuel(stack) != null;
        }
    };

    /**
     * Current mana, kept between 0 and capacity() by the tick clamp and the load clamp.
     */
    private int mana = 0;
    /**
     * Ticks left in the current burn; anything above 0 means lit.
     */
    private int burnTime = 0;
    /**
     * Full length of the current burn, kept only so the menu can show progress against burnTime.
     */
    private int burnDuration = 0;
    /**
     * Mana added per completed cook cycle, taken from the fuel that started the burn.
     */
    private int manaPerSecond = 0;
    /**
     * Progress toward the next yield, from 0 up to COOK_TIME.
     */
    private int cookTime = 0;

    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case DATA_BURN_TIME -> burnTime;
                case DATA_BURN_DURATION -> burnDuration;
                case DATA_COOK_TIME -> cookTime;
                case DATA_COOK_TIME_TOTAL -> COOK_TIME;
                case DATA_MANA_LO -> mana & 0xFFFF;
                // The unsigned shift keeps the high half at 16 bits.
                case DATA_MANA_HI -> (mana >>> 16) & 0xFFFF;
                case DATA_CAPACITY_LO -> capacity() & 0xFFFF;
                case DATA_CAPACITY_HI -> (capacity() >>> 16) & 0xFFFF;
                default -> 0;
            };
        }

        // The server's values are authoritative; the client menu keeps its own copy.
        @Override
        public void set(int index, int value) {
        }

        @Override
        public int getCount() {
            return DATA_COUNT;
        }
    };

    private final IManaReservoir reservoir = new IManaReservoir() {
        @Override
        public int getManaStored() {
            return mana;
        }

        @Override
        public int getMaxManaStored() {
            return capacity();
        }

        // The forge only makes mana; nothing can be pushed into it.
        @Override
        public int receiveMana(int maxReceive, boolean simulate) {
            return 0;
        }

        @Override
        public int extractMana(int maxExtract, boolean simulate) {
            // A negative request counts as 0, and the amount never goes above the stored mana:
            // with 50 stored, a request for 80 gives 50.
            int extracted = Math.min(Math.max(0, maxExtract), mana);
            // A simulated call reports the amount without taking it.
            if (!simulate && extracted > 0) {
                mana -= extracted;
                manaChanged();
            }
            return extracted;
        }

        @Override
        public boolean canReceiveMana() {
            return false;
        }

        @Override
        public boolean canExtractMana() {
            // Extraction is offered only while some mana is stored.
            return mana > 0;
        }
    };

    public ManaForgeBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityInit.MANA_FORGE.get(), pos, state);
    }

    private static int capacity() {
        // Read from config on every call, so a changed capacity applies at once to filling, to the
        // menu and to the clamp on load.
        return LMConfigValues.manaForgeCapacity();
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, ManaForgeBlockEntity be) {
        // Checked once at the start of the tick; a yield that fills the forge this tick takes
        // effect from the next tick.
        boolean full = be.mana >= capacity();

        // New fuel is taken only when the last burn has ended and there is room, so a full forge
        // does not use up items.
        if (be.burnTime <= 0 && !full) {
            ManaFuelData fuelData = ManaFuelHelper.getManaFuel(be.fuel.getStackInSlot(0));
            if (fuelData != null) {
                // Removes exactly one item from the slot for this burn.
                be.fuel.extractItem(0, 1, false);
                be.burnTime = fuelData.burnTicks();
                be.burnDuration = fuelData.burnTicks();
                be.manaPerSecond = fuelData.manaPerSecond();
                be.setChanged();
            }
        }

        // While full, burnTime does not count down, so the remaining burn is kept for later.
        if (be.burnTime > 0 && !full) {
            be.burnTime--;
            if (++be.cookTime >= COOK_TIME) {
                be.cookTime = 0;
                // With mana 995, capacity 1000 and a rate of 10, the yield is clamped to 1000.
                be.mana = Math.min(capacity(), be.mana + be.manaPerSecond);
                be.manaChanged();
            }
            be.setChanged();
        } else if (be.burnTime <= 0 && be.cookTime != 0) {
            be.cookTime = 0;
            be.setChanged();
        }

        be.updateLitState();
    }

    private void updateLitState() {
        // The block state is changed only on the server and only when LIT actually differs, so
        // there is no block update every tick.
        if (level == null || level.isClientSide) return;
        BlockState state = getBlockState();
        boolean lit = burnTime > 0;
        if (state.hasProperty(ManaForgeBlock.LIT) && state.getValue(ManaForgeBlock.LIT) != lit) {
            // UPDATE_ALL sends the new state to clients and notifies neighbours.
            level.setBlock(worldPosition, state.setValue(ManaForgeBlock.LIT, lit), Block.UPDATE_ALL);
        }
    }

    private void manaChanged() {
        setChanged();
        if (level != null && !level.isClientSide) {
            // Tells comparators next to the forge to read the changed mana level again.
            level.updateNeighbourForOutputSignal(worldPosition, getBlockState().getBlock());
        }
    }

    @Override
    public IManaReservoir getManaReservoir() {
        return reservoir;
    }

    public ItemStackHandler getFuelHandler() {
        return fuel;
    }

    // ---- Botania exoflame (ManaForgeExoflameAdapter) ----

    /**
     * The rate an exoflame burn would use: the fuel now burning, else the fuel waiting in the slot.
     */
    private int exoflameRate() {
        // A running burn keeps its own rate; otherwise the rate comes from the waiting fuel, or 0
        // if the slot holds none.
        if (burnTime > 0) return manaPerSecond;
        ManaFuelData fuelData = ManaFuelHelper.getManaFuel(fuel.getStackInSlot(0));
        return fuelData == null ? 0 : fuelData.manaPerSecond();
    }

    public boolean canExoflameHeat() {
        // No heating when full or when the forge knows no fuel rate.
        return mana < capacity() && exoflameRate() > 0;
    }

    public int getExoflameBurnTime() {
        return burnTime;
    }

    /**
     * Keeps the forge burning without using up fuel, at the rate of the fuel it knows.
     */
    public void boostBurnTimeFromExoflame() {
        int rate = exoflameRate();
        // With no known rate, a boost would yield nothing, so it is skipped.
        if (rate <= 0) return;
        manaPerSecond = rate;
        // Sets the remaining burn to 200 ticks whatever it was before, and takes nothing from the
        // fuel slot.
        burnTime = EXOFLAME_BURN_TICKS;
        burnDuration = EXOFLAME_BURN_TICKS;
        setChanged();
        updateLitState();
    }

    /**
     * Brings the next mana yield one tick closer.
     */
    public void boostCookTimeFromExoflame() {
        if (burnTime <= 0) return;
        // Capped at COOK_TIME - 1 so the yield itself still happens in serverTick: at 18 a boost
        // makes 19, and the next tick's increment reaches 20 and yields.
        cookTime = Math.min(COOK_TIME - 1, cookTime + 1);
        setChanged();
    }

    // ---- Menu ----

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.lingua_mundi.mana_forge");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        // The menu gets this block entity and the data view above, through which it follows the
        // forge's values.
        return new ManaForgeMenu(id, inv, this, data);
    }

    // ---- Save ----

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Fuel", fuel.serializeNBT(registries));
        tag.putInt("Mana", mana);
        tag.putInt("BurnTime", burnTime);
        tag.putInt("BurnDuration", burnDuration);
        tag.putInt("ManaPerSecond", manaPerSecond);
        tag.putInt("CookTime", cookTime);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        CompoundTag fuelTag = tag.getCompound("Fuel");
        // Size is forced to 1 before reading, so the handler keeps exactly one slot whatever the
        // saved tag says; a missing Fuel tag reads as an empty compound.
        fuelTag.putInt("Size", 1);
        fuel.deserializeNBT(registries, fuelTag);
        // Saved mana is clamped into 0 through the current capacity, which may have changed since
        // it was saved.
        mana = Math.max(0, Math.min(capacity(), tag.getInt("Mana")));
        burnTime = tag.getInt("BurnTime");
        burnDuration = tag.getInt("BurnDuration");
        manaPerSecond = tag.getInt("ManaPerSecond");
        cookTime = tag.getInt("CookTime");
    }
}
