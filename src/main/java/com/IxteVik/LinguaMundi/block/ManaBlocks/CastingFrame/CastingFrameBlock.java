/*
 * Block side of the casting frame, paired with CastingFrameBlockEntity, which holds the items and
 * does the casting. useItemOn inserts one slate or gem, or binds a mana link item. useWithoutItem
 * hands stored items back, and neighborChanged turns a redstone change into at most one cast.
 * onRemove makes the entity drop what it holds, and comparators read a value worked out from the
 * entity.
 */
package com.IxteVik.LinguaMundi.block.ManaBlocks.CastingFrame;

import com.IxteVik.LinguaMundi.block.ManaBlocks.ManaComparatorHelper;
import com.IxteVik.LinguaMundi.item.blockItems.ManaLinkBlockItem;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Holds a slate and a revealed gem and casts the slate's spell when a redstone signal rises.
 * HAS_SLATE and GEM_VISUAL show what it holds; POWERED remembers the last signal so that only a
 * rising edge casts.
 */
public class CastingFrameBlock extends Block implements EntityBlock {
    public static final BooleanProperty HAS_SLATE = BooleanProperty.create("has_slate");
    /**
     * Eight gem display values, 0 through 7; the state rejects any value outside that range.
     */
    public static final IntegerProperty GEM_VISUAL = IntegerProperty.create("gem_visual", 0, 7);
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

    public CastingFrameBlock(BlockBehaviour.Properties props) {
        super(props);
        registerDefaultState(stateDefinition.any()
                .setValue(HAS_SLATE, false)
                .setValue(GEM_VISUAL, 0)
                .setValue(POWERED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(HAS_SLATE, GEM_VISUAL, POWERED);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CastingFrameBlockEntity(pos, state);
    }

    /**
     * A slate or a revealed gem goes in (one item from the stack); a mana link item is bound to
     * this frame. Anything else falls through to the empty-hand use.
     */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // Without a frame entity there is nothing to insert into, so the default block interaction
        // is used.
        if (!(level.getBlockEntity(pos) instanceof CastingFrameBlockEntity frame)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }

        // Both checks also run on the client so it can predict the swing; the insertion itself
        // happens only on the server.
        if (frame.canInsertSlate(stack) || frame.canInsertGem(stack)) {
            if (!level.isClientSide) {
                // When both checks accept the item, the slate path wins. One item is consumed only
                // if the insert reports success, and ItemStack.consume leaves the stack whole for
                // players with infinite materials.
                boolean inserted = frame.canInsertSlate(stack) ? frame.insertSlate(stack, player) : frame.insertGem(stack, player);
                if (inserted) stack.consume(1, player);
            }
            // Gives SUCCESS on the client and CONSUME on the server.
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }

        if (stack.getItem() instanceof ManaLinkBlockItem) {
            if (level.isClientSide) return ItemInteractionResult.SUCCESS;
            // A failed bind passes on to useWithoutItem, which then does nothing because the main
            // hand still holds the link item.
            return frame.bindManaLinkItem(stack, player)
                    ? ItemInteractionResult.SUCCESS
                    : ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }

        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    /**
     * With an empty main hand, hands back the next stored item: the slate first, then the gem.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Any held item stops the removal, so a click with an item that useItemOn passed on does
        // not empty the frame.
        if (!player.getMainHandItem().isEmpty()) return InteractionResult.PASS;
        if (!(level.getBlockEntity(pos) instanceof CastingFrameBlockEntity frame)) return InteractionResult.PASS;
        if (level.isClientSide) return InteractionResult.SUCCESS;

        ItemStack out = frame.removeNextStoredItem();
        // With nothing stored, PASS lets other interactions have a go.
        if (out.isEmpty()) return InteractionResult.PASS;
        // Whatever the inventory does not take is dropped at the player instead of being lost.
        if (!player.getInventory().add(out)) player.drop(out, false);
        return InteractionResult.CONSUME;
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
        if (level.isClientSide) return;

        boolean powered = level.hasNeighborSignal(pos);
        // Only a change in signal goes further. For example, with a lever held on, POWERED is
        // already true on later neighbour updates, so the frame casts once and not on every
        // update.
        if (powered == state.getValue(POWERED)) return;

        // The new POWERED value is stored before casting, since the cast rewrites the state
        // (HAS_SLATE, GEM_VISUAL) from the current one.
        level.setBlock(pos, state.setValue(POWERED, powered), Block.UPDATE_CLIENTS);
        // Only the off-to-on edge casts; turning the signal off just clears POWERED.
        if (powered && level.getBlockEntity(pos) instanceof CastingFrameBlockEntity frame) {
            frame.tryCastStoredSpellInert();
        }
    }

    @Override
    protected void onRemove(BlockState oldState, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Contents drop only when the block really changes, and before the parent call removes the
        // entity.
        if (!oldState.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof CastingFrameBlockEntity frame) {
            frame.dropStoredContentsOnBreak();
        }
        super.onRemove(oldState, level, pos, newState, isMoving);
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState state) {
        return true;
    }

    @Override
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
        // The comparator level comes from the helper, worked out from this position's block
        // entity.
        return ManaComparatorHelper.getComparatorOutput(level.getBlockEntity(pos));
    }
}
