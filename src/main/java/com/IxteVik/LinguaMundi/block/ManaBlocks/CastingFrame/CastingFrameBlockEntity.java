/*
 * Holds one slate and one gem, stores internal mana, and casts the slate's compiled spell using
 * the gem as its casting source. Casts start either unprompted or as forks handed over by another
 * caster, and each is gated by a game-time cooldown, slate and gem validity, and the gem's school
 * limit. Two inner views share the mana field: Reservoir exposes only internal mana to the mana
 * network, while Reserve gives running spells a budget that draws from in-range mana links first
 * and internal mana second. Inventory and mana changes go through setChangedAndSync, which also
 * refreshes the block state's slate and gem visuals. Slate, gem, mana and last cast time persist
 * in NBT.
 */
package com.IxteVik.LinguaMundi.block.ManaBlocks.CastingFrame;

import com.IxteVik.LinguaMundi.block.ManaBlocks.ICastingBlock;
import com.IxteVik.LinguaMundi.block.ManaBlocks.IManaMachine;
import com.IxteVik.LinguaMundi.block.ManaBlocks.IManaReservoir;
import com.IxteVik.LinguaMundi.block.ManaBlocks.ManaLink.ManaLinkBlockEntity;
import com.IxteVik.LinguaMundi.capability.gemCapability.GemAccess;
import com.IxteVik.LinguaMundi.config.LMConfigValues;
import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.glyph.SpellCompiler;
import com.IxteVik.LinguaMundi.glyph.instance.GlyphInstance;
import com.IxteVik.LinguaMundi.item.blockItems.ManaLinkBlockItem;
import com.IxteVik.LinguaMundi.item.gem.GemStats;
import com.IxteVik.LinguaMundi.item.loupe.visual.IManaNetworkInspectable;
import com.IxteVik.LinguaMundi.item.loupe.visual.LoupeSurveyMode;
import com.IxteVik.LinguaMundi.item.loupe.visual.ManaLinkVisual;
import com.IxteVik.LinguaMundi.item.loupe.visual.ManaLinkVisualState;
import com.IxteVik.LinguaMundi.item.loupe.visual.ManaLinkVisualType;
import com.IxteVik.LinguaMundi.item.slate.BaseSlateItem;
import com.IxteVik.LinguaMundi.setup.BlockEntityInit;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellChain;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.castingSource.CastingSource;
import com.IxteVik.LinguaMundi.spellUtil.castingSource.CastingSourcesFactory;
import com.IxteVik.LinguaMundi.spellUtil.manaUtils.ManaReserve;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.BlockEntitySpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class CastingFrameBlockEntity extends BlockEntity
        implements IManaMachine, ICastingBlock, IManaNetworkInspectable {

    /**
     * Each call asks the config again instead of caching in a field, so capacity, cooldown and
     * range are read fresh on every use.
     */
    private static int maxMana() {
        return LMConfigValues.castingFrameCapacity();
    }

    private static long castCooldownTicks() {
        return LMConfigValues.minCastingFrameCdTicks();
    }

    private static int remoteManaRange() {
        return LMConfigValues.remoteManaRange();
    }

    /**
     * Squared so it can be compared directly with BlockPos.distSqr; a range of 8 gives 64, which
     * turns the scanned cube into a sphere.
     */
    private static int remoteManaRangeSq() {
        int range = remoteManaRange();
        return range * range;
    }

    // Far in the past so the first cast is never blocked, without overflowing the subtraction
    private long lastCastGameTime = Long.MIN_VALUE / 2;

    /**
     * Each slot holds at most one item, because the insert methods store a copy whose count is
     * forced to 1; EMPTY means the slot is free.
     */
    private ItemStack slate = ItemStack.EMPTY;
    private ItemStack gem = ItemStack.EMPTY;
    /**
     * Internal mana only, kept between 0 and maxMana() by Reservoir and by the clamp applied on
     * load; mana held by linked transmitters is never counted here.
     */
    private int mana = 0;

    private final Reservoir reservoir = new Reservoir();
    private final Reserve reserve = new Reserve();

    public CastingFrameBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityInit.CASTING_FRAME.get(), pos, state);
    }

    /*
     * =========================
     * Public state queries
     * =========================
     */

    public boolean hasSlate() {
        return !slate.isEmpty();
    }

    public boolean hasGem() {
        return !gem.isEmpty();
    }

    public ItemStack getSlate() {
        // Returns a copy, so callers cannot change the stored stack through it.
        return slate.copy();
    }

    public ItemStack getGem() {
        return gem.copy();
    }

    /**
     * Only accepts a non-empty BaseSlateItem, and only while the slot is empty.
     */
    public boolean canInsertSlate(ItemStack stack) {
        return !stack.isEmpty()
                && !hasSlate()
                && stack.getItem() instanceof BaseSlateItem;
    }

    public boolean canInsertGem(ItemStack stack) {
        return !hasGem()
                && isInsertableRevealedGem(stack);
    }

    /**
     * Stores a single-item copy; the passed stack is not shrunk by this method.
     */
    public boolean insertSlate(ItemStack stack, @Nullable Player player) {
        if (!canInsertSlate(stack)) {
            return false;
        }

        slate = stack.copy();
        slate.setCount(1);

        setChangedAndSync();
        return true;
    }

    public boolean insertGem(ItemStack stack, @Nullable Player player) {
        if (!canInsertGem(stack)) {
            return false;
        }

        gem = stack.copy();
        gem.setCount(1);

        setChangedAndSync();
        return true;
    }

    /**
     * Runs only on the server. Items for which ManaLinkBlockItem.getPendingReceiver reports true
     * are refused; otherwise the item is bound to this frame's position and the player, if any,
     * gets an action-bar message.
     */
    public boolean bindManaLinkItem(ItemStack stack, @Nullable Player player) {
        if (level == null || level.isClientSide) {
            return false;
        }

        if (stack.isEmpty()) {
            return false;
        }

        if (!(stack.getItem() instanceof ManaLinkBlockItem)) {
            return false;
        }

        if (ManaLinkBlockItem.getPendingReceiver(stack)) {
            return false;
        }

        ManaLinkBlockItem.bindToCastingFrame(stack, level, worldPosition);

        if (player != null) {
            player.displayClientMessage(Component.literal("Mana link bound to this casting frame."), true);
        }

        return true;
    }

    /**
     * Empties one slot per call, always the slate before the gem, and returns EMPTY once both are
     * empty; a caller can loop until it gets EMPTY.
     */
    public ItemStack removeNextStoredItem() {
        if (hasSlate()) {
            ItemStack out = slate.copy();
            slate = ItemStack.EMPTY;
            setChangedAndSync();
            return out;
        }

        if (hasGem()) {
            ItemStack out = gem.copy();
            gem = ItemStack.EMPTY;
            setChangedAndSync();
            return out;
        }

        return ItemStack.EMPTY;
    }

    /**
     * Drops the stored stacks at the block's corner coordinates and only calls setChanged, without
     * refreshing the block state.
     */
    public void dropStoredContentsOnBreak() {
        if (level == null || level.isClientSide) {
            return;
        }

        if (hasSlate()) {
            Containers.dropItemStack(level, worldPosition.getX(), worldPosition.getY(), worldPosition.getZ(), slate);
            slate = ItemStack.EMPTY;
        }

        if (hasGem()) {
            Containers.dropItemStack(level, worldPosition.getX(), worldPosition.getY(), worldPosition.getZ(), gem);
            gem = ItemStack.EMPTY;
        }

        setChanged();
    }


    /**
     * Clears only the internal store and returns how much was removed, or 0 when it was already
     * empty, in which case nothing is synced.
     */
    public int clearInternalMana() {
        if (mana <= 0) {
            return 0;
        }

        int cleared = mana;
        mana = 0;
        setChangedAndSync();
        return cleared;
    }

    @Override
    public IManaReservoir getManaReservoir() {
        return reservoir;
    }

    @Override
    public Reserve getCastingReserve() {
        return reserve;
    }

    public int getManaStored() {
        return mana;
    }

    public int getMaxManaStored() {
        return maxMana();
    }

    /**
     * With a cooldown of 20 ticks and a last cast at tick 100, casting is allowed again from tick
     * 120. Without a level the frame can never cast.
     */
    private boolean canCastByCooldown() {
        if (level == null) {
            return false;
        }

        return level.getGameTime() - lastCastGameTime >= castCooldownTicks();
    }

    /**
     * Called only after chain.cast returns, so checks that fail earlier never start the cooldown.
     */
    private void markCastTime() {
        if (level == null) {
            return;
        }

        lastCastGameTime = level.getGameTime();
        setChanged();
    }

    /*
     * =========================
     * Casting access
     * =========================
     */

    public void tryCastStoredSpellInert() {
        // The checks run in a fixed order: server side, cooldown, both slots filled, a slate that
        // is still a valid spell, a gem that is still revealed, then successful compilation. Any
        // failure returns silently with no state change.
        if (level == null || level.isClientSide) {
            return;
        }

        if (!canCastByCooldown()) {
            return;
        }

        if (!hasSlate() || !hasGem()) {
            return;
        }

        if (!(slate.getItem() instanceof BaseSlateItem)) {
            return;
        }

        if (!BaseSlateItem.isValidSpell(slate)) {
            return;
        }

        if (!isInsertedGemStillValid(gem)) {
            return;
        }

        List<GlyphInstance> glyphs = BaseSlateItem.getGlyphs(slate);
        SpellChain chain = SpellCompiler.compileInstances(glyphs);
        if (chain == null) {
            return;
        }

        GemStats gemStats = readGemStats(gem);
        // Counts distinct schools, ignoring UTILITY. Three glyphs of one school, two of another
        // and any number of UTILITY glyphs give 2, so a gem whose maxSchools is 1 blocks the cast.
        int schoolCount = (int) glyphs.stream()
                .map(GlyphInstance::getSchool)
                .filter(s -> s != GlyphSchool.UTILITY)
                .distinct()
                .count();
        if (schoolCount > gemStats.maxSchools()) {
            return;
        }

        // The caster is built without an owner, unlike the fork path, which carries over the
        // incoming caster's owner. The gem is passed as a copy so the source does not share the
        // stored stack.
        SpellCaster frameCaster = new BlockEntitySpellCaster(this);
        CastingSource source = CastingSourcesFactory.fromBlockEntity(this, gem.copy(), gemStats);

        chain.cast(level, frameCaster, source, new SpellVariableStack());

        markCastTime();
        setChangedAndSync();
    }
    /**
     * Entry points for forked spells; both return whether the frame actually cast.
     */
    public boolean receiveForkedSpell(SpellCaster incomingCaster, List<?> initialValues) {
        return tryCastStoredSpellFork(incomingCaster, initialValues);
    }

    public boolean receiveForkedSpell(SpellCaster incomingCaster) {
        return tryCastStoredSpellFork(incomingCaster);
    }

    /**
     * Runs the same checks as the inert cast, but reports each failure by printing a label and
     * returning false. It also seeds the child spell's variable stack from initialValues.
     */
    private boolean tryCastStoredSpellFork(SpellCaster incomingCaster, List<?> initialValues) {
        if (level == null || level.isClientSide) {
            System.out.println("Level issue");
            return false;
        }

        if (!canCastByCooldown()) {
            System.out.println("Cooldown issue");
            return false;
        }

        if (!hasSlate() || !hasGem()) {
            System.out.println("Gem issue");
            return false;
        }

        if (!(slate.getItem() instanceof BaseSlateItem)) {
            System.out.println("Slate issue");
            return false;
        }

        if (!BaseSlateItem.isValidSpell(slate)) {
            System.out.println("Slate validity issue");
            return false;
        }

        if (!isInsertedGemStillValid(gem)) {
            System.out.println("Gem validity issue");
            return false;
        }

        List<GlyphInstance> glyphs = BaseSlateItem.getGlyphs(slate);
        SpellChain chain = SpellCompiler.compileInstances(glyphs);
        if (chain == null) {
            System.out.println("Spell chain issue");
            return false;
        }

        GemStats gemStats = readGemStats(gem);
        int schoolCount = (int) glyphs.stream()
                .map(GlyphInstance::getSchool)
                .filter(s -> s != GlyphSchool.UTILITY)
                .distinct()
                .count();
        if (schoolCount > gemStats.maxSchools()) {
            System.out.println("Schools issue");
            return false;
        }

        SpellCaster frameCaster = new BlockEntitySpellCaster(this, incomingCaster.getOwner());
        CastingSource source = CastingSourcesFactory.fromBlockEntity(this, gem.copy(), gemStats);

        SpellVariableStack childStack = new SpellVariableStack();
        // A null list is treated as no initial values. Otherwise the values are pushed one by one
        // in list order.
        if (initialValues != null) {
            for (Object value : initialValues) {
                childStack.push(value);
            }
        }

        chain.cast(level, frameCaster, source, childStack);

        markCastTime();
        setChangedAndSync();
        return true;
    }

    /**
     * Same as the variant above, except the child spell starts with an empty variable stack.
     */
    private boolean tryCastStoredSpellFork(SpellCaster incomingCaster) {
        if (level == null || level.isClientSide) {
            return false;
        }

        if (!canCastByCooldown()) {
            return false;
        }

        if (!hasSlate() || !hasGem()) {
            return false;
        }

        if (!(slate.getItem() instanceof BaseSlateItem)) {
            return false;
        }

        if (!BaseSlateItem.isValidSpell(slate)) {
            return false;
        }

        if (!isInsertedGemStillValid(gem)) {
            return false;
        }

        List<GlyphInstance> glyphs = BaseSlateItem.getGlyphs(slate);
        SpellChain chain = SpellCompiler.compileInstances(glyphs);
        if (chain == null) {
            return false;
        }

        GemStats gemStats = readGemStats(gem);
        int schoolCount = (int) glyphs.stream()
                .map(GlyphInstance::getSchool)
                .filter(s -> s != GlyphSchool.UTILITY)
                .distinct()
                .count();
        if (schoolCount > gemStats.maxSchools()) {
            return false;
        }

        SpellCaster frameCaster = new BlockEntitySpellCaster(this, incomingCaster.getOwner());
        CastingSource source = CastingSourcesFactory.fromBlockEntity(this, gem.copy(), gemStats);

        chain.cast(level, frameCaster, source, new SpellVariableStack());

        markCastTime();
        setChangedAndSync();
        return true;
    }

    /*
     * =========================
     * Remote mana handling
     * =========================
     */

    private List<ManaLinkBlockEntity> findLinkedManaTransmitters() {
        // Scans every position in a cube of side 2·range+1 around the frame, skipping positions
        // outside the sphere and in unloaded chunks. It keeps links whose canServeCastingFrame
        // accepts this frame. A range of 8 means 17³ = 4913 positions per call.
        List<ManaLinkBlockEntity> transmitters = new ArrayList<>();
        if (level == null || level.isClientSide) {
            return transmitters;
        }

        int range = remoteManaRange();
        int rangeSq = remoteManaRangeSq();
        BlockPos min = worldPosition.offset(-range, -range, -range);
        BlockPos max = worldPosition.offset(range, range, range);

        for (BlockPos pos : BlockPos.betweenClosed(min, max)) {
            if (pos.distSqr(worldPosition) > rangeSq) {
                continue;
            }

            if (!level.isLoaded(pos)) {
                continue;
            }

            BlockEntity be = level.getBlockEntity(pos);
            if (be instanceof ManaLinkBlockEntity transmitter
                    && transmitter.canServeCastingFrame(worldPosition)) {
                transmitters.add(transmitter);
            }
        }

        return transmitters;
    }

    /**
     * Asks each transmitter in turn, in simulate mode, for at most what is still missing from the
     * limit, and stops once the limit is reached. Nothing is actually drawn.
     */
    private int getRemoteManaAvailableUpTo(int limit) {
        if (limit <= 0) {
            return 0;
        }

        int total = 0;
        for (ManaLinkBlockEntity transmitter : findLinkedManaTransmitters()) {
            int remaining = limit - total;
            if (remaining <= 0) {
                break;
            }

            total += transmitter.extractManaForCastingFrame(worldPosition, remaining, true);
        }
        return total;
    }

    /**
     * Remote mana fills the request first and internal mana only tops up the rest. With a limit of
     * 100, remote 70 and internal 50, the result is 70 + 30 = 100.
     */
    private int getTotalManaAvailableUpTo(int limit) {
        if (limit <= 0) {
            return 0;
        }

        int remote = getRemoteManaAvailableUpTo(limit);
        int remaining = limit - remote;

        if (remaining <= 0) {
            return remote;
        }

        int internal = reservoir.extractMana(remaining, true);
        return remote + internal;
    }

    /**
     * Checks availability with a dry run before touching anything, so a cast that cannot be paid
     * leaves every store untouched. Remote links are then drained and internal mana covers
     * whatever they did not supply.
     */
    private boolean consumeManaForCast(int amount) {
        if (amount <= 0) {
            return true;
        }

        int available = getTotalManaAvailableUpTo(amount);
        if (available < amount) {
            return false;
        }

        // The link list is scanned again here, separately from the availability check above.
        int remoteSpent = extractRemoteManaEqually(amount, false);
        int remaining = amount - remoteSpent;

        if (remaining <= 0) {
            return true;
        }

        int internalSpent = reservoir.extractMana(remaining, false);
        return remoteSpent + internalSpent >= amount;
    }

    /**
     * Splits the request across links in rounds. A link is dropped once it gives nothing or less
     * than its share, and the loop stops when a round extracts nothing. Example: 100 across three
     * full links gives shares of 33 each, leaving 1; the next share is max(1, 1/3) = 1, taken from
     * the first link.
     */
    private int extractRemoteManaEqually(int amount, boolean simulate) {
        if (amount <= 0) {
            return 0;
        }

        List<ManaLinkBlockEntity> active = new ArrayList<>(findLinkedManaTransmitters());
        if (active.isEmpty()) {
            return 0;
        }

        int remaining = amount;
        int extractedTotal = 0;

        while (remaining > 0 && !active.isEmpty()) {
            // Math.max keeps the share at least 1 when fewer units remain than there are links, so
            // integer division can never stall the loop at 0.
            int share = Math.max(1, remaining / active.size());
            Iterator<ManaLinkBlockEntity> iterator = active.iterator();
            boolean extractedAnythingThisRound = false;

            while (iterator.hasNext() && remaining > 0) {
                ManaLinkBlockEntity transmitter = iterator.next();
                int extracted = transmitter.extractManaForCastingFrame(worldPosition, share, simulate);
                if (extracted <= 0) {
                    iterator.remove();
                    continue;
                }

                extractedAnythingThisRound = true;
                extractedTotal += extracted;
                remaining -= extracted;

                if (extracted < share) {
                    iterator.remove();
                }
            }

            if (!extractedAnythingThisRound) {
                break;
            }
        }

        return extractedTotal;
    }

    /*
     * =========================
     * Gem validation / visuals
     * =========================
     */

    private void setChangedAndSync() {
        // This is the single path that marks the entity dirty and pushes changes to clients. It
        // also notifies comparators on the server.
        setChanged();

        if (level == null) {
            return;
        }

        if (!level.isClientSide) {
            level.updateNeighbourForOutputSignal(worldPosition, getBlockState().getBlock());
        }

        BlockState state = getBlockState();
        // Recomputes the HAS_SLATE and GEM_VISUAL properties from the current slots, so the block
        // model always follows what is stored.
        int gemVisual = getGemVisualIndex(gem);
        BlockState updated = state
                .setValue(CastingFrameBlock.HAS_SLATE, hasSlate())
                .setValue(CastingFrameBlock.GEM_VISUAL, gemVisual);

        // setValue returns the same state instance when no value changes. In that case the block
        // is left as is, but clients are still sent a block update.
        if (updated != state) {
            level.setBlock(worldPosition, updated, Block.UPDATE_ALL);
        } else {
            level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_ALL);
        }
    }

    /**
     * Maps an item's registry id to the GEM_VISUAL property value. Any item not listed, and an
     * empty stack, give 0, which the validity checks below treat as "not a gem".
     */
    public static int getGemVisualIndex(ItemStack stack) {
        if (stack.isEmpty()) {
            return 0;
        }

        ResourceLocation key = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (key == null) {
            return 0;
        }

        return switch (key.toString()) {
            case "lingua_mundi:mana_gem" -> 3;
            case "lingua_mundi:celerium" -> 6;
            case "lingua_mundi:peridot" -> 5;
            case "lingua_mundi:nether_agate" -> 4;
            case "minecraft:diamond" -> 1;
            case "minecraft:heart_of_the_sea" -> 7;
            case "minecraft:amethyst_shard" -> 2;
            default -> 0;
        };
    }

    public static boolean isSupportedGemItem(ItemStack stack) {
        return getGemVisualIndex(stack) != 0;
    }

    /**
     * Used when inserting: the item must be a listed gem, revealed, and have stats readable
     * through GemAccess.
     */
    public static boolean isInsertableRevealedGem(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }

        if (!isSupportedGemItem(stack)) {
            return false;
        }

        if (!GemAccess.isRevealedServerSoft(stack)) {
            return false;
        }

        return GemAccess.getStats(stack) != null;
    }

    /**
     * Used before each cast. Unlike insertion, it does not check for stats, only that the gem is a
     * listed item and still revealed.
     */
    public static boolean isInsertedGemStillValid(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }

        if (!isSupportedGemItem(stack)) {
            return false;
        }

        return GemAccess.isRevealedServerSoft(stack);
    }

    /**
     * An empty stack yields GemStats.DEFAULT; otherwise the stats come straight from GemAccess.
     */
    public static GemStats readGemStats(ItemStack stack) {
        if (stack.isEmpty()) {
            return GemStats.DEFAULT;
        }

        return GemAccess.getStats(stack);
    }

    /**
     * Drops copies from the top centre of the block and clears the slots. It syncs only when
     * something was actually expelled.
     */
    public void expelStoredItems() {
        if (level == null || level.isClientSide) {
            return;
        }

        boolean changed = false;
        double x = worldPosition.getX() + 0.5;
        double y = worldPosition.getY() + 0.75;
        double z = worldPosition.getZ() + 0.5;

        if (!slate.isEmpty()) {
            Containers.dropItemStack(level, x, y, z, slate.copy());
            slate = ItemStack.EMPTY;
            changed = true;
        }

        if (!gem.isEmpty()) {
            Containers.dropItemStack(level, x, y, z, gem.copy());
            gem = ItemStack.EMPTY;
            changed = true;
        }

        if (changed) {
            setChangedAndSync();
        }
    }

    /*
     * =========================
     * NBT
     * =========================
     */

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        // Empty slots are simply left out of the tag, and the load side reads a missing key back
        // as EMPTY.
        super.saveAdditional(tag, registries);

        if (!slate.isEmpty()) {
            tag.put("Slate", slate.save(registries));
        }

        if (!gem.isEmpty()) {
            tag.put("Gem", gem.save(registries));
        }

        tag.putInt("Mana", mana);
        tag.putLong("LastCastGameTime", lastCastGameTime);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);

        // The stored stack is parsed only when the key holds a compound tag; any other value loads
        // as an empty slot.
        slate = tag.contains("Slate", 10)
                ? ItemStack.parseOptional(registries, tag.getCompound("Slate"))
                : ItemStack.EMPTY;

        gem = tag.contains("Gem", 10)
                ? ItemStack.parseOptional(registries, tag.getCompound("Gem"))
                : ItemStack.EMPTY;

        // Clamps stored mana to the current capacity: with a capacity of 1000, a saved 1500 loads
        // as 1000 and a saved -5 loads as 0.
        mana = Math.max(0, Math.min(maxMana(), tag.getInt("Mana")));
        lastCastGameTime = tag.getLong("LastCastGameTime");
    }

    /*
     * =========================
     * Mana network visuals
     * =========================
     */

    @Override
    public void collectManaNetworkVisuals(ServerLevel level, LoupeSurveyMode mode, List<ManaLinkVisual> out) {
        // In TRANSMITTERS mode the frame adds nothing. In other modes it draws a line from each
        // connected link to itself, marked ACTIVE when the link can currently serve this frame and
        // DISABLED otherwise.
        if (mode == LoupeSurveyMode.TRANSMITTERS) {
            return;
        }

        for (ManaLinkBlockEntity transmitter : findLinkedManaTransmittersForVisuals()) {
            ManaLinkVisualState state = transmitter.canServeCastingFrame(worldPosition)
                    ? ManaLinkVisualState.ACTIVE
                    : ManaLinkVisualState.DISABLED;

            out.add(new ManaLinkVisual(
                    transmitter.getBlockPos(),
                    worldPosition,
                    ManaLinkVisualType.CASTING_POOL,
                    state
            ));
        }
    }

    /**
     * Uses the same sphere scan as findLinkedManaTransmitters but keeps any link that has a visual
     * connection to this frame. This lets links that cannot serve it still be drawn, as disabled.
     */
    private List<ManaLinkBlockEntity> findLinkedManaTransmittersForVisuals() {
        List<ManaLinkBlockEntity> transmitters = new ArrayList<>();
        if (level == null || level.isClientSide) {
            return transmitters;
        }

        int range = remoteManaRange();
        int rangeSq = remoteManaRangeSq();
        BlockPos min = worldPosition.offset(-range, -range, -range);
        BlockPos max = worldPosition.offset(range, range, range);

        for (BlockPos pos : BlockPos.betweenClosed(min, max)) {
            if (pos.distSqr(worldPosition) > rangeSq) {
                continue;
            }

            if (!level.isLoaded(pos)) {
                continue;
            }

            BlockEntity be = level.getBlockEntity(pos);
            if (be instanceof ManaLinkBlockEntity transmitter
                    && transmitter.hasCastingFrameConnectionForVisual(worldPosition)) {
                transmitters.add(transmitter);
            }
        }

        return transmitters;
    }

    /**
     * The budget spells see while casting: current mana combines remote and internal mana, while
     * the maximum reports internal capacity only.
     */
    private final class Reserve implements ManaReserve {
        @Override
        public int getCurrentMana() {
            // Integer.MAX_VALUE as the limit asks for everything that is available. Each call runs
            // a full link scan plus simulated extractions.
            return getTotalManaAvailableUpTo(Integer.MAX_VALUE);
        }

        @Override
        public int getMaxMana() {
            return getMaxManaStored();
        }

        @Override
        public boolean canAfford(int amount) {
            if (amount <= 0) {
                return true;
            }

            return getTotalManaAvailableUpTo(amount) >= amount;
        }

        @Override
        public boolean spendMana(int amount) {
            return consumeManaForCast(amount);
        }

        @Override
        public boolean addMana(int amount) {
            // Spells can never add mana through this view; mana enters only through
            // Reservoir.receiveMana.
            return false;
        }
    }

    /*
     * =========================
     * IManaReservoir
     * =========================
     */

    private final class Reservoir implements IManaReservoir {
        /**
         * The view the mana network uses, limited to the internal mana field. Both transfer
         * methods sync only on a real, non-simulated change.
         */
        @Override
        public int getManaStored() {
            return mana;
        }

        @Override
        public int getMaxManaStored() {
            return maxMana();
        }

        @Override
        public int receiveMana(int amount, boolean simulate) {
            if (amount <= 0) {
                return 0;
            }

            // Accepts only what fits: with a capacity of 1000 and 950 stored, offering 100 accepts
            // 50.
            int accepted = Math.min(amount, maxMana() - mana);
            if (!simulate && accepted > 0) {
                mana += accepted;
                setChangedAndSync();
            }
            return accepted;
        }

        @Override
        public int extractMana(int amount, boolean simulate) {
            if (amount <= 0) {
                return 0;
            }

            // Never takes more than is stored: asking for 80 with 30 stored returns 30 and leaves
            // 0.
            int extracted = Math.min(amount, mana);
            if (!simulate && extracted > 0) {
                mana -= extracted;
                setChangedAndSync();
            }
            return extracted;
        }

        @Override
        public boolean canReceiveMana() {
            return true;
        }

        @Override
        public boolean canExtractMana() {
            return true;
        }
    }
}
