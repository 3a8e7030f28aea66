/*
 * Moves mana between Mana Link blocks. Every tenth game tick, a receiver-mode link asks its
 * transmitter for a share and deposits it into the frame it is mounted on. The transmitter splits
 * whatever its own attached node can give evenly among up to four receivers and hands leftover
 * units out in rotation. A transmitter can also serve one linked Casting Frame, which pulls from
 * the reservoir directly under the link through extractManaForCastingFrame without using that
 * split. Links are stored on both ends and count only while both ends agree; receivers that stay
 * invalid are pruned after a grace period. Link positions are saved together with the block's own
 * position so they can be shifted if the data is loaded elsewhere, and a loupe survey draws each
 * link as ACTIVE, DISABLED or INVALID.
 */
package com.IxteVik.LinguaMundi.block.ManaBlocks.ManaLink;

import com.IxteVik.LinguaMundi.block.ManaBlocks.CastingFrame.CastingFrameBlockEntity;
import com.IxteVik.LinguaMundi.block.ManaBlocks.IManaNode;
import com.IxteVik.LinguaMundi.block.ManaBlocks.IManaReservoir;
import com.IxteVik.LinguaMundi.block.ManaBlocks.ManaFrame.ManaFrameBlockEntity;
import com.IxteVik.LinguaMundi.config.LMConfigValues;
import com.IxteVik.LinguaMundi.item.blockItems.ManaLinkBlockItem;
import com.IxteVik.LinguaMundi.item.loupe.LoupeNetworkTracker;
import com.IxteVik.LinguaMundi.item.loupe.visual.IManaNetworkInspectable;
import com.IxteVik.LinguaMundi.item.loupe.visual.LoupeSurveyMode;
import com.IxteVik.LinguaMundi.item.loupe.visual.ManaLinkVisual;
import com.IxteVik.LinguaMundi.item.loupe.visual.ManaLinkVisualState;
import com.IxteVik.LinguaMundi.item.loupe.visual.ManaLinkVisualType;
import com.IxteVik.LinguaMundi.setup.BlockEntityInit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The block's MODE state property decides which role an instance plays. Instances on either side
 * of a link read and write each other's private fields directly, such as linkedReceivers,
 * linkedTransmitterPos and cycleAllocations.
 */
public class ManaLinkBlockEntity extends BlockEntity implements IManaNetworkInspectable {

    /**
     * Checked only in addReceiver when a new receiver joins. Re-linking a receiver that is already
     * listed still succeeds when the list is full.
     */
    private static final int MAX_RECEIVERS = 4;
    /**
     * Transfers and transmitter bookkeeping run only on game ticks divisible by this value. All
     * receivers of one transmitter therefore act on the same tick and share one split; at 20 ticks
     * per second that is two cycles a second.
     */
    private static final int REQUEST_INTERVAL_TICKS = 10;

    /**
     * Key for this block's own position in saved data. loadAdditional compares it with the current
     * position and shifts every stored link position by the difference.
     */
    private static final String TAG_COORDINATE_ORIGIN = "LinkCoordinateOrigin";

    /**
     * Temporary invalid receiver links are tolerated for one short grace period
     * before they are removed.
     *
     * <p><strong>60 ticks = 3 seconds.</strong></p>
     */
    private static final long INVALID_ENDPOINT_GRACE_TICKS = 60L;

    /**
     * Records the game time at which each listed receiver was first seen loaded but invalid. The
     * entry is cleared when the receiver is valid again or unloaded. Example: first seen invalid
     * at tick 100 and still invalid at tick 160, 160 - 100 = 60 is not below the grace period, so
     * the receiver is dropped.
     */
    private final Map<BlockPos, Long> receiverMissingSince = new HashMap<>();

    /**
     * Request amount per receiver link cycle.
     */
    private static int requestAmount() {
        // Read through LMConfigValues on each call. A transmitter's per-cycle request to its
        // source is this value times its receiver count.
        return LMConfigValues.manaLinkRequestCapacity();
    }

    private static int maxLinkRange() {
        return LMConfigValues.manaLinkRange();
    }

    /**
     * Squared so it can be compared with BlockPos.distSqr directly. Example: with a range of 16
     * the limit is 256, so an offset of (10, 10, 10), squared distance 300, is out of range.
     */
    private static int maxLinkRangeSq() {
        int range = maxLinkRange();
        return range * range;
    }

    /**
     * Maximum range for normal Mana Link -> Casting Frame remote pulls.
     *
     * <p>This uses a separate config value from the Mana Link to Mana Link range.</p>
     */
    private static int maxCastingFrameRange() {
        return LMConfigValues.remoteManaRange();
    }

    /**
     * Same squaring as maxLinkRangeSq but with the Casting Frame range, so that link can reach
     * farther or nearer than the receiver links.
     */
    private static int maxCastingFrameRangeSq() {
        int range = maxCastingFrameRange();
        return range * range;
    }

    /**
     * Changed only through setConnected, which saves and pushes each change. It is also carried in
     * the client update tag.
     */
    private boolean connected = false;

    /**
     * Used only in receiver mode: the transmitter this link pulls from. It counts only while that
     * transmitter also lists this position in linkedReceivers.
     */
    @Nullable
    private BlockPos linkedTransmitterPos = null;

    /**
     * Used only in transmitter mode, in insertion order. The order decides which receivers get the
     * leftover units of an uneven split.
     */
    private final List<BlockPos> linkedReceivers = new ArrayList<>();

    /**
     * Casting Frame that may remotely pull mana from the reservoir below this transmitter.
     */
    @Nullable
    private BlockPos linkedCastingFramePos = null;

    /**
     * The dimension id given when the Casting Frame link was made. Null makes every later
     * dimension check pass.
     */
    @Nullable
    private String linkedCastingFrameDimension = null;

    /**
     * Amount each receiver may still claim in the current cycle. ensureAllocationsForCurrentCycle
     * rebuilds it at most once per game tick and claimAllocationForReceiver draws it down. It is
     * never saved.
     */
    private final Map<BlockPos, Integer> cycleAllocations = new HashMap<>();
    /**
     * Game time of the last rebuild. MIN_VALUE forces a rebuild on the next claim, which is why
     * mode changes, loading and rebasing reset it.
     */
    private long lastAllocationGameTime = Long.MIN_VALUE;
    /**
     * Index into linkedReceivers where the next leftover unit goes. It survives across cycles and
     * saves, so the extra units rotate among receivers.
     */
    private int roundRobinCursor = 0;

    public ManaLinkBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityInit.MANA_LINK.get(), pos, state);
    }

    /**
     * Static form with a ticker-style parameter list; only the block entity argument is used.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, ManaLinkBlockEntity be) {
        be.tickServer();
    }

    private void tickServer() {
        if (level == null || level.isClientSide) {
            return;
        }

        // Runs every server tick, before the power and interval checks, so the indicator and
        // connected flag stay current even while transfers are blocked.
        refreshVisualState();

        // A redstone-powered link does no transfer work in either mode.
        if (getBlockState().getValue(ManaLinkBlock.POWERED)) {
            return;
        }

        if (level.getGameTime() % REQUEST_INTERVAL_TICKS != 0L) {
            return;
        }

        // Receivers do the pulling. A transmitter's own tick only prunes receivers and updates its
        // flag; mana leaves it only when a receiver calls claimAllocationForReceiver.
        LinkMode mode = getBlockState().getValue(ManaLinkBlock.MODE);

        if (mode == LinkMode.RECEIVER) {
            tickReceiver();
        } else {
            tickTransmitter();
        }
    }

    /**
     * Asks the frame how much it could take, asks the transmitter to release at most that, then
     * pushes what was released into the frame. Only a ManaFrameBlockEntity on the support face
     * counts; any other node means no frame.
     */
    private void tickReceiver() {
        ManaFrameBlockEntity localFrame = getAttachedFrame();

        if (localFrame == null) {
            setConnected(false);
            return;
        }

        ManaLinkBlockEntity transmitter = getLinkedTransmitter();

        if (transmitter == null) {
            setConnected(false);
            return;
        }

        // Counts as connected once both ends exist, even if the transmitter is powered or has
        // nothing to give.
        setConnected(true);

        if (transmitter.getBlockState().getValue(ManaLinkBlock.POWERED)) {
            return;
        }

        // The first call passes true with the full request amount, and its result is used as the
        // room available in the frame.
        int spaceAvailable = localFrame.receiveFromReceiver(requestAmount(), true);

        if (spaceAvailable <= 0) {
            return;
        }

        // The transmitter has already extracted this amount from its own source by the time it
        // returns.
        int granted = transmitter.claimAllocationForReceiver(worldPosition, spaceAvailable);

        if (granted <= 0) {
            return;
        }

        // The second call passes false with the granted amount. Only the amount the frame reports
        // as accepted is passed on to the loupe tracker.
        int accepted = localFrame.receiveFromReceiver(granted, false);

        if (accepted <= 0) {
            return;
        }

        // Reported as a flow from the transmitter to this receiver for loupe visuals.
        if (level instanceof ServerLevel serverLevel) {
            LoupeNetworkTracker.onManaTransferred(
                    serverLevel,
                    transmitter.getBlockPos(),
                    worldPosition,
                    ManaLinkVisualType.TRANSMITTER,
                    accepted
            );
        }
    }

    /**
     * Connected means at least one listed receiver plus an attached node, or a Casting Frame link
     * that canServeCastingFrame accepts now.
     */
    private void tickTransmitter() {
        pruneInvalidReceivers();

        boolean normalReceiverConnection = !linkedReceivers.isEmpty() && getAttachedNode() != null;
        boolean castingFrameConnection = hasValidCastingFrameConnection();

        setConnected(normalReceiverConnection || castingFrameConnection);
    }

    /**
     * Marks the held Mana Link item as a pending receiver for this transmitter.
     *
     * <p>
     * The actual network write happens in {@link #linkToTransmitterOnPlacement(BlockPos)}.
     * </p>
     */
    public void prepareReceiverPlacement(Player player, ItemStack held) {
        if (level == null || level.isClientSide) {
            return;
        }

        if (getBlockState().getValue(ManaLinkBlock.MODE) != LinkMode.TRANSMITTER) {
            return;
        }

        // The held item carries only the receiver target from here on, because any Casting Frame
        // target on it is cleared first.
        ManaLinkBlockItem.clearLinkedCastingFrame(held);

        // Items without custom data yield an empty tag. The item changes only when the rebuilt
        // CustomData is set below.
        CompoundTag tag = held.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        tag.putBoolean("PendingReceiver", true);
        tag.put("PendingTransmitterPos", NbtUtils.writeBlockPos(worldPosition));

        held.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));

        player.displayClientMessage(Component.literal("Prepared mana link as receiver."), true);
    }

    /**
     * Converts a receiver-mode Mana Link into transmitter mode.
     *
     * <p>
     * Any old receiver-mode settings are cleared so the transmitter starts from a clean state.
     * </p>
     */
    public void convertToTransmitter() {
        if (level == null || level.isClientSide) {
            return;
        }

        BlockState state = getBlockState();

        if (state.getValue(ManaLinkBlock.MODE) != LinkMode.RECEIVER) {
            return;
        }

        // Clears receiver-side state only. The old transmitter still lists this position until its
        // pruning sees this block is no longer a receiver and drops it after the grace period.
        linkedTransmitterPos = null;
        connected = false;
        cycleAllocations.clear();
        receiverMissingSince.clear();
        lastAllocationGameTime = Long.MIN_VALUE;

        // Writing MODE into the block state is what switches behaviour, since every mode check
        // reads the state rather than a field.
        level.setBlock(worldPosition, state.setValue(ManaLinkBlock.MODE, LinkMode.TRANSMITTER), Block.UPDATE_ALL);
        setChanged();
    }

    /**
     * Links this receiver-mode Mana Link to the transmitter at the given position.
     */
    public LinkResult linkToTransmitterOnPlacement(BlockPos transmitterPos) {
        if (level == null || level.isClientSide) {
            return LinkResult.FAILURE;
        }

        // Each failed check returns its own LinkResult: same position, range, transmitter presence
        // and mode, then this block's mode. The transmitter's list is changed only after all of
        // them pass.
        if (transmitterPos.equals(worldPosition)) {
            return LinkResult.SAME_POSITION;
        }

        if (transmitterPos.distSqr(worldPosition) > maxLinkRangeSq()) {
            return LinkResult.TOO_FAR;
        }

        BlockEntity be = level.getBlockEntity(transmitterPos);

        if (!(be instanceof ManaLinkBlockEntity transmitter)) {
            return LinkResult.INVALID_TRANSMITTER;
        }

        if (transmitter.getBlockState().getValue(ManaLinkBlock.MODE) != LinkMode.TRANSMITTER) {
            return LinkResult.INVALID_TRANSMITTER;
        }

        if (getBlockState().getValue(ManaLinkBlock.MODE) != LinkMode.RECEIVER) {
            return LinkResult.INVALID_RECEIVER;
        }

        // The transmitter side is written first. If it refuses, for example with
        // TOO_MANY_RECEIVERS, this receiver keeps its previous linkedTransmitterPos.
        LinkResult addResult = transmitter.addReceiver(worldPosition);

        if (addResult != LinkResult.SUCCESS) {
            return addResult;
        }

        linkedTransmitterPos = transmitterPos;
        // Both sides drop their current-cycle shares, so the new receiver set is not served from a
        // split made for the old one.
        cycleAllocations.clear();
        transmitter.cycleAllocations.clear();

        setChanged();
        transmitter.setChanged();

        // Block updates on both ends push the changed link data to clients.
        BlockState receiverState = getBlockState();
        level.sendBlockUpdated(worldPosition, receiverState, receiverState, Block.UPDATE_ALL);

        BlockState transmitterState = transmitter.getBlockState();
        level.sendBlockUpdated(transmitter.worldPosition, transmitterState, transmitterState, Block.UPDATE_ALL);

        refreshVisualState();
        transmitter.refreshVisualState();

        return LinkResult.SUCCESS;
    }

    /**
     * For a receiver that is already listed, it succeeds and cancels any pending removal timer
     * without checking the cap or touching allocations.
     */
    private LinkResult addReceiver(BlockPos receiverPos) {
        if (linkedReceivers.contains(receiverPos)) {
            receiverMissingSince.remove(receiverPos);
            return LinkResult.SUCCESS;
        }

        if (linkedReceivers.size() >= MAX_RECEIVERS) {
            return LinkResult.TOO_MANY_RECEIVERS;
        }

        linkedReceivers.add(receiverPos);
        receiverMissingSince.remove(receiverPos);
        cycleAllocations.clear();
        setChanged();

        return LinkResult.SUCCESS;
    }

    /**
     * Called on the transmitter by a receiver. The first claim in a game tick builds the split for
     * all receivers, then each claim extracts up to the smaller of its request and its share from
     * the attached node. Example: share 4, request 10, node gives 4, so the stored share becomes 0
     * and another claim in the same tick returns 0.
     */
    public int claimAllocationForReceiver(BlockPos receiverPos, int maxRequested) {
        if (level == null || level.isClientSide) {
            return 0;
        }

        if (getBlockState().getValue(ManaLinkBlock.POWERED)) {
            return 0;
        }

        if (getBlockState().getValue(ManaLinkBlock.MODE) != LinkMode.TRANSMITTER) {
            return 0;
        }

        // An unlisted receiver gets nothing, so a pruned receiver stops receiving at once.
        if (!linkedReceivers.contains(receiverPos)) {
            return 0;
        }

        ensureAllocationsForCurrentCycle();

        int allowed = Math.min(maxRequested, cycleAllocations.getOrDefault(receiverPos, 0));

        if (allowed <= 0) {
            return 0;
        }

        IManaNode sourceNode = getAttachedNode();

        if (sourceNode == null) {
            return 0;
        }

        // Mana is taken here, from the transmitter's node; the receiver only deposits.
        int extracted = sourceNode.extractForTransmitter(allowed, false);

        if (extracted <= 0) {
            return 0;
        }

        cycleAllocations.put(receiverPos, allowed - extracted);
        setChanged();
        return extracted;
    }

    /**
     * Prunes, then asks the source with true for receiverCount × requestAmount(), splits the
     * reported amount evenly, and gives the remainder out one unit each starting at
     * roundRobinCursor. Example: 3 receivers and 10 available give shares 3, 3, 3 with remainder
     * 1. With the cursor at 0 the first receiver gets 4 and the cursor moves to 1.
     */
    private void ensureAllocationsForCurrentCycle() {
        if (level == null) {
            return;
        }

        long gameTime = level.getGameTime();

        if (lastAllocationGameTime == gameTime) {
            return;
        }

        pruneInvalidReceivers();
        cycleAllocations.clear();

        IManaNode sourceNode = getAttachedNode();

        // The time is recorded even with no source or no receivers, so later claims in the same
        // tick return without pruning again.
        if (sourceNode == null || linkedReceivers.isEmpty()) {
            lastAllocationGameTime = gameTime;
            return;
        }

        int receiverCount = linkedReceivers.size();
        int totalRequested = receiverCount * requestAmount();
        // Called with true, and the loop below only assigns shares; the actual extraction happens
        // per receiver in claimAllocationForReceiver.
        int totalAvailable = sourceNode.extractForTransmitter(totalRequested, true);

        if (totalAvailable <= 0) {
            lastAllocationGameTime = gameTime;
            return;
        }

        int equalShare = totalAvailable / receiverCount;
        int remainder = totalAvailable % receiverCount;

        for (BlockPos receiverPos : linkedReceivers) {
            cycleAllocations.put(receiverPos, equalShare);
        }

        for (int i = 0; i < remainder; i++) {
            int index = (roundRobinCursor + i) % receiverCount;
            BlockPos receiverPos = linkedReceivers.get(index);
            cycleAllocations.put(receiverPos, cycleAllocations.get(receiverPos) + 1);
        }

        // Math.max guards the modulo, although receiverCount is at least one here because the
        // empty case returned earlier.
        roundRobinCursor = (roundRobinCursor + remainder) % Math.max(1, receiverCount);
        lastAllocationGameTime = gameTime;
        setChanged();
    }

    public LinkResult setLinkedCastingFrameFromItem(BlockPos framePos, @Nullable String dimensionId) {
        if (level == null || level.isClientSide) {
            return LinkResult.FAILURE;
        }

        if (getBlockState().getValue(ManaLinkBlock.MODE) != LinkMode.TRANSMITTER) {
            return LinkResult.INVALID_TRANSMITTER;
        }

        // Runs the same checks canServeCastingFrame applies later, except power, so a powered
        // transmitter can still be linked. A null dimension id is stored as null, so later
        // dimension checks pass.
        if (dimensionId != null && !dimensionId.equals(level.dimension().location().toString())) {
            return LinkResult.FAILURE;
        }

        if (worldPosition.distSqr(framePos) > maxCastingFrameRangeSq()) {
            return LinkResult.TOO_FAR;
        }

        // Only a loaded Casting Frame can be linked from the item.
        if (!level.isLoaded(framePos)) {
            return LinkResult.FAILURE;
        }

        BlockEntity frameBe = level.getBlockEntity(framePos);

        if (!(frameBe instanceof CastingFrameBlockEntity)) {
            return LinkResult.FAILURE;
        }

        // Needs a reservoir with capacity above zero directly under this block. How much mana it
        // currently holds does not matter.
        IManaReservoir reservoir = getCastingReservoirBelow();

        if (reservoir == null || reservoir.getMaxManaStored() <= 0) {
            return LinkResult.FAILURE;
        }

        linkedCastingFramePos = framePos;
        linkedCastingFrameDimension = dimensionId;
        setChanged();

        BlockState state = getBlockState();
        level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_ALL);
        refreshVisualState();

        return LinkResult.SUCCESS;
    }

    public boolean isLinkedToCastingFrame(BlockPos framePos) {
        // A position comparison only; mode, power, range and loaded state are ignored.
        return linkedCastingFramePos != null && linkedCastingFramePos.equals(framePos);
    }

    /**
     * Returns true only in unpowered transmitter mode and only when the stored Casting Frame link is valid.
     */
    public boolean canServeCastingFrame(BlockPos framePos) {
        // Re-checks every condition on each call, because the frame, the reservoir and the config
        // can change after linking. extractManaForCastingFrame and the transmitter's connected
        // flag both depend on this.
        if (level == null || level.isClientSide) {
            return false;
        }

        if (getBlockState().getValue(ManaLinkBlock.POWERED)) {
            return false;
        }

        if (getBlockState().getValue(ManaLinkBlock.MODE) != LinkMode.TRANSMITTER) {
            return false;
        }

        if (!isLinkedToCastingFrame(framePos)) {
            return false;
        }

        if (linkedCastingFrameDimension != null && !linkedCastingFrameDimension.equals(level.dimension().location().toString())) {
            return false;
        }

        if (worldPosition.distSqr(framePos) > maxCastingFrameRangeSq()) {
            return false;
        }

        if (!level.isLoaded(framePos)) {
            return false;
        }

        BlockEntity frameBe = level.getBlockEntity(framePos);

        if (!(frameBe instanceof CastingFrameBlockEntity)) {
            return false;
        }

        IManaReservoir reservoir = getCastingReservoirBelow();

        return reservoir != null && reservoir.getMaxManaStored() > 0;
    }

    private boolean hasValidCastingFrameConnection() {
        // Its only caller, tickTransmitter, runs after tickServer has already returned for a
        // powered block.
        return linkedCastingFramePos != null && canServeCastingFrame(linkedCastingFramePos);
    }

    /**
     * Visual helper.
     *
     * <p>This does NOT call {@link #canServeCastingFrame(BlockPos)}, so the powered state
     * does not affect the result.</p>
     */
    private boolean hasValidCastingFrameConnectionForVisual() {
        // Same checks as canServeCastingFrame except power and the client-side test. A transmitter
        // that is only switched off by redstone therefore still shows as connected.
        if (level == null) {
            return false;
        }

        if (linkedCastingFramePos == null) {
            return false;
        }

        if (getBlockState().getValue(ManaLinkBlock.MODE) != LinkMode.TRANSMITTER) {
            return false;
        }

        if (linkedCastingFrameDimension != null && !linkedCastingFrameDimension.equals(level.dimension().location().toString())) {
            return false;
        }

        if (worldPosition.distSqr(linkedCastingFramePos) > maxCastingFrameRangeSq()) {
            return false;
        }

        if (!level.isLoaded(linkedCastingFramePos)) {
            return false;
        }

        BlockEntity frameBe = level.getBlockEntity(linkedCastingFramePos);

        if (!(frameBe instanceof CastingFrameBlockEntity)) {
            return false;
        }

        IManaReservoir reservoir = getCastingReservoirBelow();

        return reservoir != null && reservoir.getMaxManaStored() > 0;
    }

    public boolean hasCastingFrameConnectionForVisual(BlockPos framePos) {
        // Public form of the visual check for a given frame position. It returns false on the
        // client and for a null position.
        if (level == null || level.isClientSide) {
            return false;
        }

        if (framePos == null) {
            return false;
        }

        if (getBlockState().getValue(ManaLinkBlock.MODE) != LinkMode.TRANSMITTER) {
            return false;
        }

        if (!isLinkedToCastingFrame(framePos)) {
            return false;
        }

        if (linkedCastingFrameDimension != null && !linkedCastingFrameDimension.equals(level.dimension().location().toString())) {
            return false;
        }

        if (worldPosition.distSqr(framePos) > maxCastingFrameRangeSq()) {
            return false;
        }

        if (!level.isLoaded(framePos)) {
            return false;
        }

        BlockEntity frameBe = level.getBlockEntity(framePos);

        if (!(frameBe instanceof CastingFrameBlockEntity)) {
            return false;
        }

        IManaReservoir reservoir = getCastingReservoirBelow();

        return reservoir != null && reservoir.getMaxManaStored() > 0;
    }

    public boolean hasCastingReservoirBelow() {
        // Checks capacity only, so an empty reservoir with capacity still counts.
        IManaReservoir reservoir = getCastingReservoirBelow();

        return reservoir != null && reservoir.getMaxManaStored() > 0;
    }

    /**
     * Consumes Mana from the reservoir below this Mana Link for the linked Casting Frame.
     *
     * <p>This path never uses transmitter round-robin allocations and never uses receiver links.</p>
     */
    public int extractManaForCastingFrame(BlockPos framePos, int amount, boolean simulate) {
        // A zero or negative amount returns 0 before any other check runs.
        if (amount <= 0) {
            return 0;
        }

        if (!canServeCastingFrame(framePos)) {
            return 0;
        }

        IManaReservoir reservoir = getCastingReservoirBelow();

        // canExtractMana is checked only here, so a link can show as connected while this returns
        // 0.
        if (reservoir == null || !reservoir.canExtractMana()) {
            return 0;
        }

        int extracted = reservoir.extractMana(amount, simulate);

        // Only real extractions are reported to the loupe tracker; simulated calls are not.
        if (!simulate && extracted > 0 && level instanceof ServerLevel serverLevel) {
            LoupeNetworkTracker.onManaTransferred(
                    serverLevel,
                    worldPosition,
                    framePos,
                    ManaLinkVisualType.CASTING_POOL,
                    extracted
            );
        }

        return extracted;
    }

    /**
     * Mana reservoir directly under this Mana Link, if loaded.
     */
    @Nullable
    private IManaReservoir getCastingReservoirBelow() {
        if (level == null) {
            return null;
        }

        // Only the block directly below is considered, and only if its position is loaded and its
        // block entity implements IManaReservoir.
        BlockPos below = worldPosition.below();

        if (!level.isLoaded(below)) {
            return null;
        }

        BlockEntity be = level.getBlockEntity(below);

        if (be == null) {
            return null;
        }

        if (be instanceof IManaReservoir reservoir) {
            return reservoir;
        }

        return null;
    }

    /**
     * Unloaded receivers are kept and their timers cleared, so a receiver is never dropped just
     * for being in an unloaded chunk. Only a loaded receiver that stays invalid for the whole
     * grace period is removed.
     */
    private void pruneInvalidReceivers() {
        if (level == null) {
            return;
        }

        long now = level.getGameTime();
        Iterator<BlockPos> iterator = linkedReceivers.iterator();

        while (iterator.hasNext()) {
            BlockPos receiverPos = iterator.next();

            if (!level.isLoaded(receiverPos)) {
                receiverMissingSince.remove(receiverPos);
                continue;
            }
            if (isValidReceiverAt(receiverPos)) {
                receiverMissingSince.remove(receiverPos);
                continue;
            }

            // computeIfAbsent stores the first tick the receiver was seen invalid and keeps that
            // value on later passes.
            long missingSince = receiverMissingSince.computeIfAbsent(receiverPos, ignored -> now);

            if (now - missingSince < INVALID_ENDPOINT_GRACE_TICKS) {
                continue;
            }

            // Removing through the iterator allows deletion while the list is being walked.
            iterator.remove();
            receiverMissingSince.remove(receiverPos);
            cycleAllocations.remove(receiverPos);
            setChanged();
        }
    }

    /**
     * Valid only when both sides agree: a receiver-mode link at that position whose own
     * linkedTransmitterPos is this block, within link range.
     */
    private boolean isValidReceiverAt(BlockPos receiverPos) {
        if (level == null) {
            return false;
        }

        if (!level.isLoaded(receiverPos)) {
            return false;
        }

        BlockEntity blockEntity = level.getBlockEntity(receiverPos);

        if (blockEntity instanceof ManaLinkBlockEntity receiver) {
            if (receiver.getBlockState().getValue(ManaLinkBlock.MODE) != LinkMode.RECEIVER) {
                return false;
            }

            if (!worldPosition.equals(receiver.linkedTransmitterPos)) {
                return false;
            }

            return worldPosition.distSqr(receiver.worldPosition) <= maxLinkRangeSq();
        }

        return false;
    }

    private boolean hasValidLinkedTransmitter() {
        return getLinkedTransmitter() != null;
    }

    /**
     * The receiver-side mirror of isValidReceiverAt: the transmitter must be loaded, in range and
     * in transmitter mode, and must still list this position.
     */
    @Nullable
    private ManaLinkBlockEntity getLinkedTransmitter() {
        if (level == null || linkedTransmitterPos == null) {
            return null;
        }

        if (!level.isLoaded(linkedTransmitterPos)) {
            return null;
        }

        if (linkedTransmitterPos.distSqr(worldPosition) > maxLinkRangeSq()) {
            return null;
        }

        BlockEntity blockEntity = level.getBlockEntity(linkedTransmitterPos);

        if (blockEntity instanceof ManaLinkBlockEntity transmitter) {
            if (transmitter.getBlockState().getValue(ManaLinkBlock.MODE) != LinkMode.TRANSMITTER) {
                return null;
            }

            if (!transmitter.linkedReceivers.contains(worldPosition)) {
                return null;
            }

            return transmitter;
        }

        return null;
    }

    /**
     * The support block is the neighbour opposite FACING, and it must accept a mana connection on
     * the FACING face. Example: with FACING up, the block below is asked about its up face.
     */
    @Nullable
    private IManaNode getAttachedNode() {
        if (level == null) {
            return null;
        }

        BlockPos supportPos = worldPosition.relative(getBlockState().getValue(ManaLinkBlock.FACING).getOpposite());
        BlockEntity be = level.getBlockEntity(supportPos);

        if (be instanceof IManaNode node
                && node.canConnectManaOnFace(getBlockState().getValue(ManaLinkBlock.FACING))) {
            return node;
        }

        return null;
    }

    /**
     * Receivers need this type because they deposit through receiveFromReceiver.
     */
    @Nullable
    private ManaFrameBlockEntity getAttachedFrame() {
        IManaNode node = getAttachedNode();
        return node instanceof ManaFrameBlockEntity frame ? frame : null;
    }

    /**
     * Lights INDICATOR_LIT when the attached frame holds at least 50 internal mana, or, without a
     * frame, when the reservoir below stores at least 50. It also recomputes the connected flag
     * without the power checks used for transfers.
     */
    private void refreshVisualState() {
        if (level == null || level.isClientSide) {
            return;
        }

        BlockState oldState = getBlockState();

        boolean indicatorLit = false;

        ManaFrameBlockEntity frame = getAttachedFrame();

        if (frame != null) {
            indicatorLit = frame.hasAtLeastInternalMana(50);
        } else {
            IManaReservoir reservoirBelow = getCastingReservoirBelow();
            indicatorLit = reservoirBelow != null && reservoirBelow.getManaStored() >= 50;
        }

        boolean connectedNow;

        if (oldState.getValue(ManaLinkBlock.MODE) == LinkMode.TRANSMITTER) {
            boolean normalReceiverConnection = getAttachedNode() != null && !linkedReceivers.isEmpty();
            boolean castingFrameConnection = hasValidCastingFrameConnectionForVisual();

            connectedNow = normalReceiverConnection || castingFrameConnection;
        } else {
            // Any attached node is enough here, while tickReceiver needs a frame, so the two can
            // disagree for a receiver mounted on another node type.
            connectedNow = getAttachedNode() != null && hasValidLinkedTransmitter();
        }

        setConnected(connectedNow);

        BlockState newState = oldState
                .setValue(ManaLinkBlock.INDICATOR_LIT, indicatorLit);

        // setValue with an unchanged value returns the same state instance, so setBlock runs only
        // on a real change.
        if (newState != oldState) {
            level.setBlock(worldPosition, newState, Block.UPDATE_ALL);
        }
    }

    public void setConnected(boolean connected) {
        // An unchanged value returns early, so the per-tick refresh sends an update only on an
        // actual change.
        if (this.connected == connected) {
            return;
        }

        this.connected = connected;
        setChanged();

        if (level != null && !level.isClientSide) {
            BlockState state = getBlockState();
            level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_ALL);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * A compound of three ints, used for saved link positions and the coordinate origin. The held
     * item uses NbtUtils.writeBlockPos in prepareReceiverPlacement instead.
     */
    private static CompoundTag writeBlockPosTag(BlockPos pos) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("X", pos.getX());
        tag.putInt("Y", pos.getY());
        tag.putInt("Z", pos.getZ());
        return tag;
    }

    /**
     * Missing keys read as 0 through getInt.
     */
    private static BlockPos readBlockPosTag(CompoundTag tag) {
        return new BlockPos(
                tag.getInt("X"),
                tag.getInt("Y"),
                tag.getInt("Z")
        );
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Type ids 10, 9 and 8 are compound, list and string. A missing or differently typed entry
        // leaves the field null or the list empty.
        connected = tag.getBoolean("Connected");

        linkedTransmitterPos = tag.contains("LinkedTransmitterPos", 10)
                ? readBlockPosTag(tag.getCompound("LinkedTransmitterPos"))
                : null;

        linkedReceivers.clear();
        if (tag.contains("LinkedReceivers", 9)) {
            ListTag list = tag.getList("LinkedReceivers", 10);
            for (int i = 0; i < list.size(); i++) {
                linkedReceivers.add(readBlockPosTag(list.getCompound(i)));
            }
        }

        linkedCastingFramePos = tag.contains("LinkedCastingFramePos", 10)
                ? readBlockPosTag(tag.getCompound("LinkedCastingFramePos"))
                : null;

        linkedCastingFrameDimension = tag.contains("LinkedCastingFrameDimension", 8)
                ? tag.getString("LinkedCastingFrameDimension")
                : null;

        roundRobinCursor = tag.getInt("RoundRobinCursor");

        // Per-cycle state is not saved, so it is reset here, and the first claim after loading
        // builds a fresh split.
        cycleAllocations.clear();
        receiverMissingSince.clear();
        lastAllocationGameTime = Long.MIN_VALUE;

        // Runs after all link positions are read, so every loaded position is shifted. Data
        // without the origin key is used as stored.
        if (tag.contains(TAG_COORDINATE_ORIGIN, 10)) {
            BlockPos previousSelfPosition = readBlockPosTag(tag.getCompound(TAG_COORDINATE_ORIGIN));
            rebaseStoredLinkPositions(previousSelfPosition);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);

        // The current position is written on every save so that a load at another position can
        // compute the shift.
        tag.put(TAG_COORDINATE_ORIGIN, writeBlockPosTag(worldPosition));

        tag.putBoolean("Connected", connected);

        if (linkedTransmitterPos != null) {
            tag.put("LinkedTransmitterPos", writeBlockPosTag(linkedTransmitterPos));
        }

        // The list is written even when empty, so loading clears any older list.
        ListTag list = new ListTag();
        for (BlockPos pos : linkedReceivers) {
            list.add(writeBlockPosTag(pos));
        }
        tag.put("LinkedReceivers", list);

        if (linkedCastingFramePos != null) {
            tag.put("LinkedCastingFramePos", writeBlockPosTag(linkedCastingFramePos));
        }

        if (linkedCastingFrameDimension != null) {
            tag.putString("LinkedCastingFrameDimension", linkedCastingFrameDimension);
        }

        tag.putInt("RoundRobinCursor", roundRobinCursor);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The client copy carries only the connected flag and the Casting Frame link, not the
        // receiver list or the transmitter position.
        CompoundTag tag = super.getUpdateTag(registries);
        tag.putBoolean("Connected", connected);

        if (linkedCastingFramePos != null) {
            tag.put("LinkedCastingFramePos", writeBlockPosTag(linkedCastingFramePos));
        }

        if (linkedCastingFrameDimension != null) {
            tag.putString("LinkedCastingFrameDimension", linkedCastingFrameDimension);
        }

        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        // Reads back the same fields the update tag writes; the receiver and transmitter links
        // stay unset on the client.
        super.handleUpdateTag(tag, registries);
        connected = tag.getBoolean("Connected");

        linkedCastingFramePos = tag.contains("LinkedCastingFramePos", 10)
                ? readBlockPosTag(tag.getCompound("LinkedCastingFramePos"))
                : null;

        linkedCastingFrameDimension = tag.contains("LinkedCastingFrameDimension", 8)
                ? tag.getString("LinkedCastingFrameDimension")
                : null;
    }

    @Override
    @Nullable
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet carries the update tag built above.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public void collectManaNetworkVisuals(ServerLevel level, LoupeSurveyMode mode, java.util.List<ManaLinkVisual> out) {
        // LOCAL and ALL_NEARBY show both kinds of link, TRANSMITTERS and CASTING_POOL show one
        // each, and any other mode adds nothing.
        boolean showTransmitterLinks = mode == LoupeSurveyMode.LOCAL
                || mode == LoupeSurveyMode.TRANSMITTERS
                || mode == LoupeSurveyMode.ALL_NEARBY;

        boolean showCastingPoolLinks = mode == LoupeSurveyMode.LOCAL
                || mode == LoupeSurveyMode.CASTING_POOL
                || mode == LoupeSurveyMode.ALL_NEARBY;

        if (showTransmitterLinks) {
            // A receiver draws its transmitter's whole fan-out, so surveying a receiver also shows
            // its sibling receivers.
            if (getBlockState().getValue(ManaLinkBlock.MODE) == LinkMode.TRANSMITTER) {
                collectAsTransmitter(level, out);
            } else {
                collectAsReceiver(level, out);
            }
        }

        if (showCastingPoolLinks) {
            collectCastingFrameLink(level, out);
        }
    }

    /**
     * Transmitter Link -> Receiver Link.
     *
     * <p>Adds one visual per linked receiver position.</p>
     */
    private void collectAsTransmitter(ServerLevel level, java.util.List<ManaLinkVisual> out) {
        // Each listed receiver yields one visual, so entries still in the grace period appear as
        // INVALID instead of vanishing. Check order sets precedence: wrong mode first, then power
        // on either end for DISABLED, then link agreement and range.
        BlockPos from = getBlockPos();

        for (BlockPos receiverPos : linkedReceivers) {
            BlockEntity receiverBe = level.getBlockEntity(receiverPos);

            ManaLinkVisualState state;

            if (receiverBe instanceof ManaLinkBlockEntity receiver) {
                if (receiver.getBlockState().getValue(ManaLinkBlock.MODE) != LinkMode.RECEIVER) {
                    state = ManaLinkVisualState.INVALID;
                } else if (getBlockState().getValue(ManaLinkBlock.POWERED)) {
                    state = ManaLinkVisualState.DISABLED;
                } else if (receiver.getBlockState().getValue(ManaLinkBlock.POWERED)) {
                    state = ManaLinkVisualState.DISABLED;
                } else if (!worldPosition.equals(receiver.linkedTransmitterPos)) {
                    state = ManaLinkVisualState.INVALID;
                } else if (worldPosition.distSqr(receiver.worldPosition) > maxLinkRangeSq()) {
                    state = ManaLinkVisualState.INVALID;
                } else {
                    state = ManaLinkVisualState.ACTIVE;
                }
            } else {
                state = ManaLinkVisualState.INVALID;
            }

            out.add(new ManaLinkVisual(
                    from,
                    receiverPos,
                    ManaLinkVisualType.TRANSMITTER,
                    state
            ));
        }
    }

    private void collectAsReceiver(ServerLevel level, java.util.List<ManaLinkVisual> out) {
        // If a Mana Link block entity stands at the stored position, its transmitter view is used
        // whatever its mode. Otherwise a single INVALID line from that position to this block is
        // added.
        BlockPos transmitterPos = linkedTransmitterPos;

        if (transmitterPos == null) {
            return;
        }

        BlockEntity be = level.getBlockEntity(transmitterPos);

        if (be instanceof ManaLinkBlockEntity tx) {
            tx.collectAsTransmitter(level, out);
            return;
        }

        out.add(new ManaLinkVisual(
                transmitterPos,
                getBlockPos(),
                ManaLinkVisualType.TRANSMITTER,
                ManaLinkVisualState.INVALID
        ));
    }

    /**
     * Transmitter Link -> Casting Frame direct-pull pool.
     *
     * <p>This hands off actual Casting Frame internal mana tracing to the Casting Frame.</p>
     */
    private void collectCastingFrameLink(ServerLevel level, java.util.List<ManaLinkVisual> out) {
        // Check order sets precedence: dimension, loading and frame presence give INVALID; power
        // and a missing reservoir give DISABLED; range is checked last and gives INVALID.
        if (getBlockState().getValue(ManaLinkBlock.MODE) != LinkMode.TRANSMITTER) {
            return;
        }

        if (linkedCastingFramePos == null) {
            return;
        }

        ManaLinkVisualState state;

        if (linkedCastingFrameDimension != null && !linkedCastingFrameDimension.equals(level.dimension().location().toString())) {
            state = ManaLinkVisualState.INVALID;
        } else if (!level.isLoaded(linkedCastingFramePos)) {
            state = ManaLinkVisualState.INVALID;
        } else if (!(level.getBlockEntity(linkedCastingFramePos) instanceof CastingFrameBlockEntity)) {
            state = ManaLinkVisualState.INVALID;
        } else if (getBlockState().getValue(ManaLinkBlock.POWERED)) {
            state = ManaLinkVisualState.DISABLED;
        } else if (!hasCastingReservoirBelow()) {
            state = ManaLinkVisualState.DISABLED;
        } else if (worldPosition.distSqr(linkedCastingFramePos) > maxCastingFrameRangeSq()) {
            state = ManaLinkVisualState.INVALID;
        } else {
            state = ManaLinkVisualState.ACTIVE;
        }

        out.add(new ManaLinkVisual(
                worldPosition,
                linkedCastingFramePos,
                ManaLinkVisualType.CASTING_POOL,
                state
        ));

        // The frame then adds its own visuals, always asked in CASTING_POOL mode whatever mode
        // this survey used.
        BlockEntity frameBe = level.getBlockEntity(linkedCastingFramePos);

        if (frameBe instanceof CastingFrameBlockEntity frame) {
            frame.collectManaNetworkVisuals(level, LoupeSurveyMode.CASTING_POOL, out);
        }
    }

    /**
     * Shifts stored link positions by the offset between the saved and the current position
     * of this block.
     */
    private void rebaseStoredLinkPositions(BlockPos previousSelfPosition) {
        // Example: saved at (0,64,0) and loaded at (100,64,0) gives an offset of (100,0,0), so a
        // receiver stored at (5,64,0) becomes (105,64,0) and the group keeps its layout. Cycle
        // state and the cursor are reset because they referred to the old positions.
        if (previousSelfPosition.equals(worldPosition)) {
            return;
        }

        int dx = worldPosition.getX() - previousSelfPosition.getX();
        int dy = worldPosition.getY() - previousSelfPosition.getY();
        int dz = worldPosition.getZ() - previousSelfPosition.getZ();

        if (linkedTransmitterPos != null) {
            linkedTransmitterPos = linkedTransmitterPos.offset(dx, dy, dz);
        }

        for (int i = 0; i < linkedReceivers.size(); i++) {
            BlockPos oldReceiverPos = linkedReceivers.get(i);
            linkedReceivers.set(i, oldReceiverPos.offset(dx, dy, dz));
        }

        if (linkedCastingFramePos != null) {
            linkedCastingFramePos = linkedCastingFramePos.offset(dx, dy, dz);
        }

        cycleAllocations.clear();
        receiverMissingSince.clear();
        lastAllocationGameTime = Long.MIN_VALUE;
        roundRobinCursor = 0;
    }
}
