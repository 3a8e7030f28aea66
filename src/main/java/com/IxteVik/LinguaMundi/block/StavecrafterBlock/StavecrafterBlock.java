/*
 * Defines a horizontally facing workstation whose StavecrafterBlockEntity holds the staff input
 * and staged parts and serves as the menu provider. A click with an empty hand opens that menu on
 * the server and writes the block position into the opening data so the client can find the same
 * block. When the block is replaced by a different block, the staff in input slot 0 and the staged
 * items drop at its position.
 */
package com.IxteVik.LinguaMundi.block.StavecrafterBlock;

import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Workstation that assembles a casting staff from slate, gem, rod and cap, and takes one apart.
 */
public class StavecrafterBlock extends HorizontalDirectionalBlock implements EntityBlock {
    /**
     * simpleCodec rebuilds the block from its properties alone, which matches a constructor that
     * takes nothing else.
     */
    public static final MapCodec<StavecrafterBlock> CODEC = simpleCodec(StavecrafterBlock::new);

    public StavecrafterBlock(BlockBehaviour.Properties props) {
        super(props);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // Faces the placing player: a player looking north gets a block facing south.
        return defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite());
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new StavecrafterBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The client answers success at once; the server does the work.
        if (level.isClientSide) return InteractionResult.SUCCESS;

        // The menu opens only when the entity is present and the player is a server player, yet
        // the click is consumed either way.
        if (level.getBlockEntity(pos) instanceof StavecrafterBlockEntity be && player instanceof ServerPlayer serverPlayer) {
            serverPlayer.openMenu(be, buf -> buf.writeBlockPos(pos));
        }
        return InteractionResult.CONSUME;
    }

    @Override
    protected void onRemove(BlockState oldState, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // The staff and any staged parts drop; parts already built into the staff stay on it.
        if (!oldState.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof StavecrafterBlockEntity be) {
            // Dropping a copy leaves the handler's own stack untouched, since dropItemStack splits
            // up the stack it is given.
            Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), be.inputs().getStackInSlot(0).copy());
            Containers.dropContents(level, pos, be.staged());
        }
        // super still has to run so the block entity is removed.
        super.onRemove(oldState, level, pos, newState, isMoving);
    }
}
