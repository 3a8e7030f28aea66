/*
 * Block side of the mana forge. It sets FACING toward the placing player, creates a
 * ManaForgeBlockEntity, ticks it only on the server, and opens its menu on an empty-hand use on
 * the server. When the block is replaced by a different block, it drops the fuel slot; comparators
 * read a value worked out from the entity. LIT is only read here and is written by the entity.
 */
package com.IxteVik.LinguaMundi.block.ManaBlocks.ManaForge;

import com.IxteVik.LinguaMundi.block.ManaBlocks.ManaComparatorHelper;
import com.IxteVik.LinguaMundi.setup.BlockEntityInit;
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
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Furnace-like generator of the mana network; LIT while fuel burns.
 */
public class ManaForgeBlock extends HorizontalDirectionalBlock implements EntityBlock {
    /**
     * Rebuilds the block from its Properties; codec() must return it for
     * HorizontalDirectionalBlock.
     */
    public static final MapCodec<ManaForgeBlock> CODEC = simpleCodec(ManaForgeBlock::new);
    /**
     * The standard LIT property, switched by the block entity whenever its burn time starts or
     * runs out.
     */
    public static final BooleanProperty LIT = BlockStateProperties.LIT;

    public ManaForgeBlock(BlockBehaviour.Properties props) {
        super(props);
        // Default is unlit and facing NORTH; placement replaces FACING.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(LIT, false));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // The front faces the placer: a player looking south places a forge facing north.
        return defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite());
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, LIT);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ManaForgeBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Fuel burns only on the server; the type check lets the lambda cast without testing
        // again.
        if (level.isClientSide || type != BlockEntityInit.MANA_FORGE.get()) return null;
        return (lvl, pos, st, be) -> ManaForgeBlockEntity.serverTick(lvl, pos, st, (ManaForgeBlockEntity) be);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The client only swings; the server branch opens the menu with the position written into
        // the opening data.
        if (level.isClientSide) return InteractionResult.SUCCESS;

        if (level.getBlockEntity(pos) instanceof ManaForgeBlockEntity be && player instanceof ServerPlayer serverPlayer) {
            serverPlayer.openMenu(be, buf -> buf.writeBlockPos(pos));
        }
        return InteractionResult.CONSUME;
    }

    @Override
    protected void onRemove(BlockState oldState, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (!oldState.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof ManaForgeBlockEntity be) {
            // Only the single fuel slot is dropped, as a copy; this method does nothing with the
            // forge's stored mana.
            Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), be.getFuelHandler().getStackInSlot(0).copy());
        }
        // The parent call removes the block entity, so the fuel has to be read before it.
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
