/*
 * Defines the block state of a mana link and how it reacts to placement, loss of support, redstone
 * and clicks with a link item, while the link's running behaviour lives in ManaLinkBlockEntity,
 * which the server ticks through getTicker. Placement reads the held item to choose MODE, takes
 * FACING from the clicked face and records whether a signal is already present. canSurvive and
 * updateShape together remove the link when its support goes, and neighborChanged keeps POWERED in
 * step with redstone. Clicks with a link item are handed to the block entity, which either
 * prepares a receiver placement or converts the link.
 */
package com.IxteVik.LinguaMundi.block.ManaBlocks.ManaLink;

import com.IxteVik.LinguaMundi.item.blockItems.ManaLinkBlockItem;
import com.IxteVik.LinguaMundi.setup.BlockEntityInit;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A small link mounted on a face of the block behind it (FACING points away from that block).
 * A redstone signal (POWERED) stops it. MODE is set when it is placed: a link item that was
 * prepared on a transmitter places a receiver, any other places a transmitter.
 */
public class ManaLinkBlock extends Block implements EntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.FACING;
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;
    public static final EnumProperty<LinkMode> MODE = EnumProperty.create("mode", LinkMode.class);
    /**
     * Starts false and is never changed by this class.
     */
    public static final BooleanProperty INDICATOR_LIT = BooleanProperty.create("indicator_lit");

    public ManaLinkBlock(BlockBehaviour.Properties props) {
        super(props);
        // The default used when placement sets nothing else: standing on the block below,
        // unpowered, a transmitter, indicator off.
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.UP)
                .setValue(POWERED, false)
                .setValue(MODE, LinkMode.TRANSMITTER)
                .setValue(INDICATOR_LIT, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Every property passed to setValue must be added here, or setValue throws for an unknown
        // property.
        builder.add(FACING, POWERED, MODE, INDICATOR_LIT);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // For example, an item that was clicked on a transmitter first gives RECEIVER, and a fresh
        // item gives TRANSMITTER.
        LinkMode mode = ManaLinkBlockItem.getPendingReceiver(ctx.getItemInHand()) ? LinkMode.RECEIVER : LinkMode.TRANSMITTER;
        // Clicking the north side of a block gives FACING NORTH, so the support sits one block
        // south. POWERED is read now so a link placed beside a lit lever starts stopped instead of
        // waiting for the next neighbour change.
        return defaultBlockState()
                .setValue(FACING, ctx.getClickedFace())
                .setValue(MODE, mode)
                .setValue(POWERED, ctx.getLevel().hasNeighborSignal(ctx.getClickedPos()));
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // Any non-air block behind counts as support, solid or not; with FACING UP this is the
        // block below.
        return !level.getBlockState(pos.relative(state.getValue(FACING).getOpposite())).isAir();
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Pops off when the block it hangs on goes.
        if (direction == state.getValue(FACING).getOpposite() && !state.canSurvive(level, pos)) {
            // Returning air makes the level replace the link; changes from any other side leave
            // the state untouched.
            return Blocks.AIR.defaultBlockState();
        }
        return state;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ManaLinkBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker on the client, and none for any other entity type, so the cast in the lambda
        // only ever sees a ManaLinkBlockEntity.
        if (level.isClientSide || type != BlockEntityInit.MANA_LINK.get()) return null;
        return (lvl, pos, st, be) -> ManaLinkBlockEntity.serverTick(lvl, pos, st, (ManaLinkBlockEntity) be);
    }

    /**
     * With a mana link item: on a transmitter, prepares the item to be placed as its receiver; on
     * a receiver, sneaking turns the link into a transmitter.
     */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // Any other item, or a position without a link entity, falls through to the normal block
        // interaction.
        if (!(stack.getItem() instanceof ManaLinkBlockItem) || !(level.getBlockEntity(pos) instanceof ManaLinkBlockEntity link)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }

        if (state.getValue(MODE) == LinkMode.TRANSMITTER) {
            link.prepareReceiverPlacement(player, stack);
            // sidedSuccess gives SUCCESS on the client, so the hand swings, and CONSUME on the
            // server.
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }

        if (player.isShiftKeyDown()) {
            link.convertToTransmitter();
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }

        // A receiver clicked without sneaking falls through to the default interaction.
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
        // Only the server updates POWERED; clients receive it with the state.
        if (level.isClientSide) return;
        boolean powered = level.hasNeighborSignal(pos);
        // Writing only on a real change avoids a block update on every neighbour change.
        if (powered != state.getValue(POWERED)) {
            // UPDATE_CLIENTS sends the new state to clients without notifying neighbours.
            level.setBlock(pos, state.setValue(POWERED, powered), Block.UPDATE_CLIENTS);
        }
    }
}
