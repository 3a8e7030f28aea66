/*
 * Runs a gem cutter that holds one gem, reveals an unrevealed gem after a fixed number of server
 * ticks, and exposes the upgrades applied to a revealed gem as a six-slot item handler. serverTick
 * advances progress while an unrevealed revealable gem sits in the slot; on completion it seeds
 * and reveals the stats, copies them as base stats, recomputes the effective stats and mirrors
 * them onto the stack. AppliedHandler reads and writes the upgrade list stored on the gem itself
 * through GemAccess, and only on the server. sync and broadcastToViewers push block updates and
 * refresh open GemcutterMenus, while progress, REVEAL_TIME and the active slot count reach the
 * menu as container data.
 */
package com.IxteVik.LinguaMundi.block.GemcutterBlock;

import com.IxteVik.LinguaMundi.LinguaMundiTags;
import com.IxteVik.LinguaMundi.capability.gemCapability.GemAccess;
import com.IxteVik.LinguaMundi.gui.Gemcutter.GemcutterMenu;
import com.IxteVik.LinguaMundi.item.gem.reveal.GemReveal;
import com.IxteVik.LinguaMundi.item.gem.upgrades.GemUpgradeItem;
import com.IxteVik.LinguaMundi.setup.BlockEntityInit;

import java.util.function.IntSupplier;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;

public class GemcutterBlockEntity extends BlockEntity implements MenuProvider {

    public static final int SLOT_GEM = 0;
    /**
     * At the standard 20 ticks per second this is 4.5 seconds.
     */
    private static final int REVEAL_TIME = 90; //Ticks

    //Gem item
    private final ItemStackHandler inv = new ItemStackHandler(1) {
        // Every change marks the entity dirty, but the gem logic runs only on the server and only
        // for the gem slot.
        @Override protected void onContentsChanged(int slot) {
            setChanged();
            if (level != null && !level.isClientSide && slot == SLOT_GEM) onGemInsertedOrChanged();
        }
        @Override public boolean isItemValid(int slot, ItemStack stack) {
            // Only stacks tagged REVEALABLE_GEMS may enter the slot.
            return slot == SLOT_GEM && stack.is(LinguaMundiTags.REVEALABLE_GEMS);
        }
        @Override public int getSlotLimit(int slot) { return 1; }
    };

    //Upgrades inventory view for menu transfers
    private final IItemHandlerModifiable applied = new AppliedHandler(
            () -> inv.getStackInSlot(SLOT_GEM),
            this::getActiveSlotsServer,
            this
    );

    //Gui container-data mirrors
    private int progress = 0;
    private boolean revealing = false;
    private final boolean suppressInvCallback = false;

    //Rendering gem color from revealed stats
    private static final String TAG_GEM_COLOR = "GemColor";
    /**
     * Cached display color, saved under TAG_GEM_COLOR and included in the update tag so the client
     * can render it.
     */
    private int gemColor = 0;

    public GemcutterBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityInit.GEMCUTTER_ENTITY.get(), pos, state);
    }

    @SuppressWarnings("unused")
    public static void serverTick(Level level, BlockPos pos, BlockState state, GemcutterBlockEntity be) {
        ItemStack gem = be.inv.getStackInSlot(SLOT_GEM);
        // With no usable gem the state is reset, and a sync is sent only if something was nonzero,
        // so an idle cutter sends no packet each tick.
        if (gem.isEmpty() || !gem.is(LinguaMundiTags.REVEALABLE_GEMS)) {
            if (be.revealing || be.progress != 0) {
                be.revealing = false; be.progress = 0; be.sync();
            }
            return;
        }

        boolean revealed = GemAccess.isRevealed(gem);
        if (!revealed) {
            be.revealing = true;
            // Progress counts up once per tick; going from 89 to 90 reaches REVEAL_TIME and
            // triggers the reveal.
            be.progress++;
            if (be.progress >= REVEAL_TIME) {
                // Reveal: generate base stats (with their tiers), then effective (zeros), then mirror + color
                long seed = be.ensureSeed(gem);
                boolean changed = false;
                // The non-short-circuit |= makes all three calls run even when an earlier one
                // already reported a change.
                changed |= GemReveal.revealOnServer(gem, seed);
                // Base stats are taken from the stats the reveal just produced.
                changed |= GemAccess.setBaseStats(gem, GemAccess.getStats(gem));
                changed |= GemAccess.recomputeEffective(gem);

                if (changed) {
                    GemAccess.mirrorWrite(gem);
                    be.broadcastToViewers(); //Refresh clients + open menus
                }

                // The color is refreshed after every reveal, whether or not the stats changed.
                be.gemColor = be.computeGemColor(gem);
                be.revealing = false; be.progress = 0;
                be.sync();
            } else {
                // Ticks in the middle of a reveal only mark the entity dirty; no block update is
                // sent.
                be.setChanged();
            }
        } else {
            // A revealed gem is mirrored and pushed to open menus on every tick it stays in the
            // slot.
            be.resyncGemSlot(); //revision bump + broadcast
        }
    }

    private void onGemInsertedOrChanged() {
        ItemStack gem = inv.getStackInSlot(SLOT_GEM);
        gemColor = computeGemColor(gem);

        // An empty or unrevealed gem restarts progress at 0, so a newly inserted gem always needs
        // the full reveal time.
        if (gem.isEmpty()) { progress = 0; revealing = false; sync(); return; }
        if (!GemAccess.isRevealed(gem)) { progress = 0; revealing = false; sync(); return; }

        // A revealed gem gets any missing base stats filled in and its effective stats recomputed
        // before viewers are refreshed.
        boolean changed = GemAccess.ensureBaseIfMissing(gem);
        changed |= GemAccess.recomputeEffective(gem);
        if (changed) {
            GemAccess.mirrorWrite(gem);
            broadcastToViewers();
        } else {
            sync();
        }
    }

    private long ensureSeed(ItemStack gem) {
        // copyTag works on a copy, so the new seed has to be written back with CustomData.set.
        CustomData data = gem.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag tag = data.copyTag();

        if (!tag.contains("GemSeed", Tag.TAG_LONG)) {
            // Seed is the game time XOR the packed position XOR the stack hash, with 0 used for
            // the time when there is no level. Once stored, later calls return that same value.
            long seed = (level != null ? level.getGameTime() : 0L) ^ worldPosition.asLong() ^ gem.hashCode();
            tag.putLong("GemSeed", seed);
            CustomData.set(DataComponents.CUSTOM_DATA, gem, tag);
            return seed;
        }
        return tag.getLong("GemSeed");
    }

    public int getActiveSlotsServer() {
        ItemStack gem = inv.getStackInSlot(SLOT_GEM);
        if (gem.isEmpty() || !GemAccess.isRevealed(gem)) return 0;
        // Clamped to 0..6, so a gem reporting 8 slots gives 6 and one reporting -1 gives 0; an
        // empty or unrevealed gem gives 0.
        return Math.max(0, Math.min(6, GemAccess.getSlots(gem)));
    }

    /**
     * Holds no items of its own; each call reads the current gem through the supplier and works on
     * that gem's applied-upgrade list.
     */
    private final class AppliedHandler implements IItemHandlerModifiable {
        private final java.util.function.Supplier<ItemStack> gemSupplier;
        private final IntSupplier activeSlots;
        private final BlockEntity be;

        AppliedHandler(java.util.function.Supplier<ItemStack> gemSupplier, IntSupplier activeSlots, BlockEntity be) {
            this.gemSupplier = gemSupplier;
            this.activeSlots = activeSlots;
            this.be = be;
        }

        private ItemStack gem() { return gemSupplier.get(); }
        /**
         * A missing level counts as client, so a detached entity refuses every change.
         */
        private boolean isClient() { return be.getLevel() == null || be.getLevel().isClientSide; }

        /**
         * Always reports six slots; slotActive limits insertion to the gem's active count.
         */
        @Override public int getSlots() { return 6; }

        private boolean slotActive(int slot) { return slot >= 0 && slot < activeSlots.getAsInt(); }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            // Returning the stack unchanged signals that nothing was accepted.
            if (isClient()) return stack; // client-no

            ItemStack g = gem();
            if (g.isEmpty() || !GemAccess.isRevealed(g)) return stack;
            if (!slotActive(slot)) return stack;
            if (!(stack.getItem() instanceof GemUpgradeItem)) return stack;

            NonNullList<ItemStack> ups = GemAccess.getAppliedStacks(g);
            // An occupied slot is refused, and a full set of used upgrades is refused as well.
            if (slot < ups.size() && !ups.get(slot).isEmpty()) return stack;
            int used = 0;
            for (int i = 0; i < 6; i++) if (!ups.get(i).isEmpty()) used++;
            if (used >= activeSlots.getAsInt()) return stack;

            if (!simulate) {
                while (ups.size() < 6) ups.add(ItemStack.EMPTY);

                // Exactly one item is placed, whatever the size of the incoming stack.
                ItemStack one = stack.copy();
                one.setCount(1);
                ups.set(slot, one);

                boolean changed = false;
                changed |= GemAccess.setAppliedStacks(g, ups);
                changed |= GemAccess.recomputeEffective(g);

                if (changed) {
                    GemAccess.mirrorWrite(g);
                    broadcastToViewers(); //Sync gem slot + open menus
                }
            }

            // The remainder is the input minus one in simulate mode as well, so a stack of 3
            // returns 2.
            ItemStack rem = stack.copy();
            rem.shrink(1);
            return rem;
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            if (isClient()) return ItemStack.EMPTY;
            ItemStack g = gem();
            if (g.isEmpty() || !GemAccess.isRevealed(g)) return ItemStack.EMPTY;

            NonNullList<ItemStack> ups = GemAccess.getAppliedStacks(g);
            if (slot < 0 || slot >= ups.size()) return ItemStack.EMPTY;

            ItemStack cur = ups.get(slot);
            if (cur.isEmpty()) return ItemStack.EMPTY;

            // A simulated extract leaves the gem untouched and only reports what would come out.
            if (!simulate) {
                ups.set(slot, ItemStack.EMPTY);

                boolean changed = false;
                changed |= GemAccess.setAppliedStacks(g, ups);
                changed |= GemAccess.recomputeEffective(g);

                if (changed) {
                    GemAccess.mirrorWrite(g);
                    broadcastToViewers(); //Sync gem slot + open menus
                }
            }

            // Always a single item, since each slot holds at most one upgrade.
            ItemStack out = cur.copy();
            out.setCount(1);
            return out;
        }

        @Override public int getSlotLimit(int slot) { return 1; }

        @Override public boolean isItemValid(int slot, ItemStack stack) {
            return stack.getItem() instanceof GemUpgradeItem;
        }

        @Override
        public void setStackInSlot(int slot, @NotNull ItemStack stack) {
            // Client guard
            if (isClient()) return;

            // Extract existing first
            if (stack.isEmpty()) {
                // An empty stack means clearing the slot, done through extractItem so the
                // effective stats are recomputed.
                extractItem(slot, 1, false);
            } else {
                // An occupied slot is emptied first, since insertItem refuses a slot that already
                // holds an upgrade.
                if (!getStackInSlot(slot).isEmpty()) extractItem(slot, 1, false);
                insertItem(slot, stack, false);
            }
        }

        @Override
        public @NotNull ItemStack getStackInSlot(int slot) {
            ItemStack g = gem();
            if (g.isEmpty() || !GemAccess.isRevealed(g)) return ItemStack.EMPTY;
            NonNullList<ItemStack> list = GemAccess.getAppliedStacks(g);
            // Returns a copy, so callers cannot change the gem's upgrade list through it.
            return (slot >= 0 && slot < list.size()) ? list.get(slot).copy() : ItemStack.EMPTY;
        }
    }

    public int getGemColor() { return gemColor; }

    private int computeGemColor(ItemStack gem) {
        if (gem.isEmpty()) return 0;
        return GemAccess.getDisplayColor(gem);
    }

    public void sync() {
        // Marks dirty on both sides; only the server also sends a block update and flags the chunk
        // position as changed.
        setChanged();
        if (level != null && !level.isClientSide) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
            ((ServerLevel) level).getChunkSource().blockChanged(worldPosition);
        }
    }

    public void resyncGemSlot() {
        // Does nothing off the server.
        if (!(level instanceof ServerLevel sl)) return;
        ItemStack g = inv.getStackInSlot(SLOT_GEM);
        if (!g.isEmpty()) GemAccess.mirrorWrite(g);
        setChanged();
        for (ServerPlayer sp : sl.players()) {
            // Refreshes only players whose open menu is a GemcutterMenu bound to this entity.
            if (sp.containerMenu instanceof GemcutterMenu m && m.getBe() == this) {
                sp.containerMenu.broadcastChanges();
            }
        }
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.lingua_mundi.gemcutter");
    }

    //Container data: 0=progress, 1=max, 2=activeSlots(from gem stats)
    @Override
    public AbstractContainerMenu createMenu(int id, Inventory invPlayer, Player player) {
        return new GemcutterMenu(id, invPlayer, this, new SimpleContainerData(3) {
            @Override public int get(int idx) {
                return switch (idx) {
                    case 0 -> progress;
                    case 1 -> REVEAL_TIME;
                    case 2 -> getActiveSlotsServer();
                    default -> 0;
                };
            }
            // Only index 0 can be written; indices 1 and 2 are recomputed on each read.
            @Override public void set(int idx, int val) { if (idx == 0) progress = val; }
            @Override public int getCount() { return 3; }
        });
    }

    public IItemHandler getItemHandler() { return inv; }
    public IItemHandlerModifiable getAppliedHandler() { return applied; }

    public void broadcastToViewers() {
        // Refreshes the open menus first, then sends the block update; off the server it does
        // nothing.
        if (!(level instanceof ServerLevel)) return;
        resyncGemSlot();
        sync();
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.loadAdditional(tag, provider);
        CompoundTag invTag = tag.getCompound("Inv");
        // getCompound yields an empty tag when "Inv" is missing, and forcing Size to 1 keeps the
        // handler at one slot whatever was saved.
        invTag.putInt("Size", 1);
        inv.deserializeNBT(provider, invTag);
        progress = tag.getInt("Progress");
        revealing = tag.getBoolean("Revealing");
        gemColor = tag.getInt(TAG_GEM_COLOR);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveAdditional(tag, provider);
        tag.put("Inv", inv.serializeNBT(provider));
        tag.putInt("Progress", progress);
        tag.putBoolean("Revealing", revealing);
        tag.putInt(TAG_GEM_COLOR, gemColor);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider provider) {
        // The update tag is the full save data, so the client receives the inventory, progress,
        // revealing flag and color.
        return saveWithoutMetadata(provider);
    }

    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider provider) {
        // The client applies it through the same path as loading from disk.
        loadAdditional(tag, provider);
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet carries the update tag built by getUpdateTag.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
