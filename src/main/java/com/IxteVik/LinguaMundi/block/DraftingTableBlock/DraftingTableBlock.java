/*
 * A two-block drafting table that pairs like a double chest: a LEFT half at the clicked spot and a
 * RIGHT half beside it, sharing FACING. Only the left half owns a block entity holding the slate
 * and glyphs. The invisible right half routes menus and item use back to the left half through
 * getMainPos. When either half breaks, the slate drops with its glyphs written back.
 */
package com.IxteVik.LinguaMundi.block.DraftingTableBlock;

import com.IxteVik.LinguaMundi.item.slate.BaseSlateItem;
import com.IxteVik.LinguaMundi.setup.BlockInit;
import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class DraftingTableBlock extends HorizontalDirectionalBlock implements EntityBlock {
    public static final MapCodec<DraftingTableBlock> CODEC = simpleCodec(DraftingTableBlock::new);
    /**
     * A block-state flag for a loaded slate; both halves start with it set to false.
     */
    public static final BooleanProperty HAS_SLATE = BooleanProperty.create("has_slate");
    /**
     * Reuses the chest-type property: LEFT marks the main half that owns the block entity, and
     * RIGHT marks its companion.
     */
    public static final EnumProperty<ChestType> PART = BlockStateProperties.CHEST_TYPE;

    /**
     * Box coordinates are in sixteenths of a block: a full-footprint top from height 10 to 14, and
     * 3x3 corner legs that are 10 tall.
     */
    private static final VoxelShape TOP = Block.box(0, 10, 0, 16, 14, 16);
    private static final VoxelShape LEG_SW = Block.box(1, 0, 12, 4, 10, 15);
    private static final VoxelShape LEG_SE = Block.box(12, 0, 12, 15, 10, 15);
    private static final VoxelShape LEG_NW = Block.box(1, 0, 1, 4, 10, 4);
    private static final VoxelShape LEG_NE = Block.box(12, 0, 1, 15, 10, 4);

    /**
     * Each shape holds the top plus the two legs on the named side, so a paired table shows legs
     * only at its two outer ends.
     */
    public static final VoxelShape SHAPE_LEGS_EAST = Shapes.or(LEG_NE, LEG_SE, TOP);
    public static final VoxelShape SHAPE_LEGS_WEST = Shapes.or(LEG_NW, LEG_SW, TOP);
    public static final VoxelShape SHAPE_LEGS_NORTH = Shapes.or(LEG_NE, LEG_NW, TOP);
    public static final VoxelShape SHAPE_LEGS_SOUTH = Shapes.or(LEG_SE, LEG_SW, TOP);

    public DraftingTableBlock(BlockBehaviour.Properties props) {
        super(props);
        // getStateForPlacement replaces this RIGHT default with LEFT for the half the player
        // places.
        registerDefaultState(stateDefinition.any().setValue(HAS_SLATE, false).setValue(FACING, Direction.NORTH).setValue(PART, ChestType.RIGHT));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // The table faces the player. For example, a player looking north places a table facing
        // south.
        Direction facing = ctx.getHorizontalDirection().getOpposite();
        BlockPos pos = ctx.getClickedPos();
        Level level = ctx.getLevel();

        // The companion goes on the counterclockwise side of the facing; facing NORTH puts it to
        // the WEST. Returning null when that spot can't be replaced cancels the placement, so no
        // lone half is placed.
        BlockPos rightPos = pos.relative(facing.getCounterClockWise());
        if (!level.getBlockState(rightPos).canBeReplaced(ctx)) return null;

        return defaultBlockState().setValue(FACING, facing).setValue(PART, ChestType.LEFT).setValue(HAS_SLATE, false);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        if (!level.isClientSide) {
            Direction facing = state.getValue(FACING);
            BlockPos rightPos = pos.relative(facing.getCounterClockWise());
            BlockState rightState = state.setValue(PART, ChestType.RIGHT).setValue(HAS_SLATE, false);
            level.setBlock(rightPos, rightState, Block.UPDATE_ALL);
        }
    }

    @Override
    protected void onRemove(BlockState oldState, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Comparing blocks rather than states skips this cleanup when only a property such as
        // HAS_SLATE changes.
        if (oldState.getBlock() != newState.getBlock()) {
            ChestType part = oldState.getValue(PART);
            Direction facing = oldState.getValue(FACING);
            BlockPos otherPos = pos.relative(part == ChestType.RIGHT ? facing.getClockWise() : facing.getCounterClockWise());
            BlockState otherState = level.getBlockState(otherPos);
            // The partner must be this block with the opposite part, so an unrelated neighbour is
            // left alone.
            if (otherState.getBlock() == this && otherState.getValue(PART) != part) {
                level.removeBlock(otherPos, false);
            }
            // Only the left half has a block entity, so the slate drop happens here. Breaking the
            // right half removes the left one, and the left half's own onRemove then drops the
            // slate.
            if (part == ChestType.LEFT) {
                BlockEntity be = level.getBlockEntity(pos);
                if (be instanceof DraftingTableBlockEntity table && table.hasSlate()) {
                    ItemStack slate = table.getSlate().copy();
                    // The table's glyphs are written into the copied slate, so the dropped item
                    // keeps what was drafted.
                    BaseSlateItem.setGlyphs(slate, table.getGlyphs());
                    popResource(level, pos, slate);
                }
            }
        }
        // This runs last because the base removal discards the block entity, which must still be
        // readable above.
        super.onRemove(oldState, level, pos, newState, isMoving);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // The RIGHT half gets no block entity and is reached through getMainPos.
        if (state.getValue(PART) == ChestType.LEFT) return new DraftingTableBlockEntity(pos, state);
        return null;
    }

    @Nullable
    @Override
    public MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
        BlockPos mainPos = getMainPos(state, pos);
        BlockEntity be = level.getBlockEntity(mainPos);
        return be instanceof DraftingTableBlockEntity table ? table : null;
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                               Player player, InteractionHand hand, BlockHitResult hit) {
        BlockPos mainPos = getMainPos(state, pos);
        BlockEntity be = level.getBlockEntity(mainPos);
        if (be instanceof DraftingTableBlockEntity table) {
            // A slate is accepted only into an empty table. The server inserts it and removes one
            // from the held stack, while the client only reports success. Any other item passes on
            // to useWithoutItem.
            if (!table.hasSlate() && stack.getItem() instanceof BaseSlateItem) {
                if (!level.isClientSide) {
                    table.insertSlate(stack);
                    stack.shrink(1);
                }
                return ItemInteractionResult.sidedSuccess(level.isClientSide);
            }
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        return ItemInteractionResult.CONSUME;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (level.isClientSide) return InteractionResult.SUCCESS;

        BlockPos mainPos = getMainPos(state, pos);
        BlockEntity be = level.getBlockEntity(mainPos);
        if (be instanceof DraftingTableBlockEntity table) {
            // Sneak-use takes the slate back into the inventory, dropping it at the player if it
            // doesn't fit. It returns FAIL when the table is empty.
            if (player.isShiftKeyDown()) {
                if (table.hasSlate()) {
                    ItemStack slate = table.removeSlate();
                    if (!player.getInventory().add(slate)) player.drop(slate, false);
                    return InteractionResult.SUCCESS;
                }
                return InteractionResult.FAIL;
            }
            if (player instanceof ServerPlayer serverPlayer) {
                // The main position goes into the menu-opening buffer so the client can find the
                // same table.
                serverPlayer.openMenu(table, buf -> buf.writeBlockPos(mainPos));
            }
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.CONSUME;
    }

    /**
     * This inverts the placement offset: the right half sits counterclockwise of the left, so a
     * clockwise step leads back. For example, facing NORTH, a right half one step west returns one
     * step EAST.
     */
    private BlockPos getMainPos(BlockState state, BlockPos pos) {
        ChestType part = state.getValue(PART);
        Direction facing = state.getValue(FACING);
        if (part == ChestType.LEFT) return pos;
        return pos.relative(facing.getClockWise());
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, PART, HAS_SLATE);
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        // Only the left half renders a model; the right half draws nothing.
        return state.getValue(PART) == ChestType.LEFT ? RenderShape.MODEL : RenderShape.INVISIBLE;
    }

    @Override
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) {
        return new ItemStack(BlockInit.DRAFTING_TABLE_ITEM.get());
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        Direction facing = state.getValue(FACING);
        ChestType part = state.getValue(PART);
        // The right half uses the opposite facing so its legs mirror the left half's. For example,
        // facing NORTH, the left half gets SHAPE_LEGS_EAST (legs at x 12–15). The right half, west
        // of it, resolves to SOUTH and gets SHAPE_LEGS_WEST (legs at x 1–4).
        Direction effectiveDir = part == ChestType.LEFT ? facing : facing.getOpposite();
        return switch (effectiveDir) {
            case NORTH -> SHAPE_LEGS_EAST;
            case SOUTH -> SHAPE_LEGS_WEST;
            case WEST  -> SHAPE_LEGS_NORTH;
            default    -> SHAPE_LEGS_SOUTH;
        };
    }

    @Override
    public boolean useShapeForLightOcclusion(BlockState state) { return true; }

    @Override
    public VoxelShape getInteractionShape(BlockState state, BlockGetter world, BlockPos pos) {
        // Clicks use the same outline, built with an empty collision context.
        return getShape(state, world, pos, CollisionContext.empty());
    }

    /**
     * BLOCK stops pistons from pushing one half away from its partner.
     */
    @Override
    public PushReaction getPistonPushReaction(BlockState state) { return PushReaction.BLOCK; }
}
