/*
 * Block item for a mana link that carries link setup data in its custom data and applies it on the
 * server once the block is placed. Two kinds of data are kept: a pending receiver flag with a
 * transmitter position, and a casting frame position with its dimension string. place reads both
 * before delegating to BlockItem placement, then passes them to the placed block entity and shows
 * the outcome in the action bar. It then strips the used keys from the stack and puts the stack
 * back in the hand. bindToCastingFrame writes the frame link and removes the pending receiver
 * keys, and the static readers and clearers all work on the same four tag keys.
 */
package com.IxteVik.LinguaMundi.item.blockItems;

import com.IxteVik.LinguaMundi.block.ManaBlocks.ManaLink.LinkResult;
import com.IxteVik.LinguaMundi.block.ManaBlocks.ManaLink.ManaLinkBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ManaLinkBlockItem extends BlockItem {

    /**
     * The receiver flag and transmitter position form one pair, and clearPendingReceiver always
     * removes both together.
     */
    public static final String TAG_PENDING_RECEIVER = "PendingReceiver";
    public static final String TAG_PENDING_TRANSMITTER_POS = "PendingTransmitterPos";

    /**
     * The frame position and dimension form the second pair, and clearLinkedCastingFrame removes
     * both together.
     */
    public static final String TAG_LINKED_CASTING_FRAME = "LinkedCastingFrame";
    public static final String TAG_LINKED_CASTING_FRAME_DIMENSION = "LinkedCastingFrameDimension";

    public ManaLinkBlockItem(Block block, Properties props) {
        super(block, props);
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // A stack glints if it has the pending receiver flag or a readable frame position; a
        // transmitter position alone does not make it glint.
        return super.isFoil(stack) ||
                getPendingReceiver(stack) ||
                hasLinkedCastingFrame(stack);
    }

    @Override
    public InteractionResult place(BlockPlaceContext context) {
        ItemStack stack = context.getItemInHand();

        // Read link data BEFORE placement.
        // Do not remove custom data before super.place(), because BlockItem placement consumes the item.
        boolean pendingReceiver = getPendingReceiver(stack);
        BlockPos pendingTransmitter = getPendingTransmitter(stack);
        BlockPos linkedFrame = getLinkedCastingFrame(stack);
        String linkedDimension = getLinkedCastingFrameDimension(stack);

        // The player can be null, so each message and syncHeldStack checks for it first.
        Player player = context.getPlayer();

        // If placement does not consume the action, the method returns here and all link data
        // stays on the stack.
        InteractionResult result = super.place(context);
        if (!result.consumesAction()) {
            return result;
        }

        Level level = context.getLevel();

        // Linking and stack cleanup run only on the server; the client returns the placement
        // result unchanged.
        if (level.isClientSide) {
            return result;
        }

        BlockPos placedPos = context.getClickedPos();
        BlockEntity be = level.getBlockEntity(placedPos);

        // The receiver branch returns before the frame branch, so a stack that has both a pending
        // flag and a frame link applies only the receiver link.
        if (be instanceof ManaLinkBlockEntity link) {
            if (pendingReceiver) {
                // This starts as FAILURE, so a flag with no readable transmitter position falls to
                // the default message in the switch below.
                LinkResult receiverLinkResult = LinkResult.FAILURE;

                if (pendingTransmitter != null) {
                    receiverLinkResult = link.linkToTransmitterOnPlacement(pendingTransmitter);
                }

                if (player != null) {
                    // Each handled LinkResult becomes an action-bar message; any value without its
                    // own case, including FAILURE, shows the generic failure text.
                    switch (receiverLinkResult) {
                        case SUCCESS -> player.displayClientMessage(
                                Component.literal("Link successful.")
                                        .withStyle(ChatFormatting.GREEN),
                                true
                        );

                        case SAME_POSITION -> player.displayClientMessage(
                                Component.literal("Link failed, same position.")
                                        .withStyle(ChatFormatting.RED),
                                true
                        );

                        case TOO_MANY_RECEIVERS -> player.displayClientMessage(
                                Component.literal("Link failed, too many receivers.")
                                        .withStyle(ChatFormatting.RED),
                                true
                        );

                        case TOO_FAR -> player.displayClientMessage(
                                Component.literal("Link failed, too far away.")
                                        .withStyle(ChatFormatting.RED),
                                true
                        );

                        case INVALID_TRANSMITTER -> player.displayClientMessage(
                                Component.literal("Link failed, invalid transmitter.")
                                        .withStyle(ChatFormatting.RED),
                                true
                        );

                        case INVALID_RECEIVER -> player.displayClientMessage(
                                Component.literal("Link failed, placed link is not a receiver.")
                                        .withStyle(ChatFormatting.RED),
                                true
                        );

                        default -> player.displayClientMessage(
                                Component.literal("Link failed.")
                                        .withStyle(ChatFormatting.RED),
                                true
                        );
                    }
                }

                // Both receiver keys are removed whatever the outcome, so one placement uses up
                // the pending state; frame keys are left on the stack.
                clearPendingReceiver(stack);
                syncHeldStack(context, stack);
                return result;
            }

            // This runs only when no pending flag was set; linkedDimension can be null when its
            // key is absent, and it is passed on unchanged.
            if (linkedFrame != null) {
                LinkResult frameLinkResult =
                        link.setLinkedCastingFrameFromItem(linkedFrame, linkedDimension);

                if (player != null) {
                    // Only SUCCESS, TOO_FAR and INVALID_TRANSMITTER have their own text here;
                    // every other result shows the generic failure.
                    switch (frameLinkResult) {
                        case SUCCESS -> player.displayClientMessage(
                                Component.literal("Link successful.")
                                        .withStyle(ChatFormatting.GREEN),
                                true
                        );

                        case TOO_FAR -> player.displayClientMessage(
                                Component.literal("Link failed, too far away.")
                                        .withStyle(ChatFormatting.RED),
                                true
                        );

                        case INVALID_TRANSMITTER -> player.displayClientMessage(
                                Component.literal("Link failed, this mana link is not a transmitter.")
                                        .withStyle(ChatFormatting.RED),
                                true
                        );

                        default -> player.displayClientMessage(
                                Component.literal("Link failed.")
                                        .withStyle(ChatFormatting.RED),
                                true
                        );
                    }
                }

                // Frame keys are removed after any outcome; if neither branch ran, the stack keeps
                // its data.
                clearLinkedCastingFrame(stack);
                syncHeldStack(context, stack);
            }

            return result;
        }

        // There is no mana link block entity at the placed position, so the player is warned and
        // both kinds of link data are dropped.
        if (player != null) {
            player.displayClientMessage(
                    Component.literal("Link setup failed: placed mana link block entity was not found.")
                            .withStyle(ChatFormatting.RED),
                    true
            );
        }

        clearPendingReceiver(stack);
        clearLinkedCastingFrame(stack);
        syncHeldStack(context, stack);
        return result;
    }

    /**
     * Stores the frame position and the level's dimension id as a string, and CustomData.update
     * writes the edited tag back onto the stack.
     */
    public static void bindToCastingFrame(ItemStack stack, Level level, BlockPos framePos) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
            tag.put(TAG_LINKED_CASTING_FRAME, NbtUtils.writeBlockPos(framePos));
            tag.putString(TAG_LINKED_CASTING_FRAME_DIMENSION, level.dimension().location().toString());

            // A mana link item must be either:
            // - pending transmitter
            // - pending receiver
            // - linked to a casting frame
            //
            // Clear pending state so the frame link has priority later during placement.
            tag.remove(TAG_PENDING_RECEIVER);
            tag.remove(TAG_PENDING_TRANSMITTER_POS);
        });
    }

    /**
     * Returns true only when the position reads back from the tag; the dimension key is not
     * checked.
     */
    public static boolean hasLinkedCastingFrame(ItemStack stack) {
        return getLinkedCastingFrame(stack) != null;
    }

    /**
     * Works on a copy of the custom data, so the stack is not changed; a missing or unreadable
     * position gives null.
     */
    public static @Nullable BlockPos getLinkedCastingFrame(ItemStack stack) {
        CustomData data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag tag = data.copyTag();

        return NbtUtils.readBlockPos(tag, TAG_LINKED_CASTING_FRAME).orElse(null);
    }

    public static @Nullable String getLinkedCastingFrameDimension(ItemStack stack) {
        CustomData data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag tag = data.copyTag();

        // A missing key returns null, so callers can tell an absent dimension apart from a stored
        // one.
        if (!tag.contains(TAG_LINKED_CASTING_FRAME_DIMENSION)) {
            return null;
        }

        return tag.getString(TAG_LINKED_CASTING_FRAME_DIMENSION);
    }

    public static boolean getPendingReceiver(ItemStack stack) {
        CustomData data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag tag = data.copyTag();

        // getBoolean gives false for a missing key, so a stack without custom data is never a
        // pending receiver.
        return tag.getBoolean(TAG_PENDING_RECEIVER);
    }

    public static void clearLinkedCastingFrame(ItemStack stack) {
        CustomData data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag tag = data.copyTag();

        tag.remove(TAG_LINKED_CASTING_FRAME);
        tag.remove(TAG_LINKED_CASTING_FRAME_DIMENSION);

        // When nothing else is left, the component is removed instead of storing an empty tag, so
        // the stack matches one that never had custom data.
        if (tag.isEmpty()) {
            stack.remove(DataComponents.CUSTOM_DATA);
        } else {
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        }
    }

    /**
     * Other keys, including the frame pair, survive this call.
     */
    public static void clearPendingReceiver(ItemStack stack) {
        CustomData data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag tag = data.copyTag();

        tag.remove(TAG_PENDING_RECEIVER);
        tag.remove(TAG_PENDING_TRANSMITTER_POS);

        if (tag.isEmpty()) {
            stack.remove(DataComponents.CUSTOM_DATA);
        } else {
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        }
    }

    /**
     * Gives null when the position key is missing or unreadable; place then leaves the receiver
     * result as FAILURE.
     */
    public static @Nullable BlockPos getPendingTransmitter(ItemStack stack) {
        CustomData data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag tag = data.copyTag();

        return NbtUtils.readBlockPos(tag, TAG_PENDING_TRANSMITTER_POS).orElse(null);
    }

    /**
     * Puts the edited stack back into the hand used for placement; nothing happens when there is
     * no player.
     */
    private static void syncHeldStack(BlockPlaceContext context, ItemStack stack) {
        Player player = context.getPlayer();

        if (player != null) {
            player.setItemInHand(context.getHand(), stack);
        }
    }
}
