/*
 * Block side of the mana frame. It creates a ManaFrameBlockEntity and gives it a ticker only on
 * the server; comparators next to it read a level that the helper works out from that entity.
 */
package com.IxteVik.LinguaMundi.block.ManaBlocks.ManaFrame;

import com.IxteVik.LinguaMundi.block.ManaBlocks.ManaComparatorHelper;
import com.IxteVik.LinguaMundi.setup.BlockEntityInit;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Base block of the mana network: mana links mount on its sides and the machine on top of it
 * shares its pool.
 */
public class ManaFrameBlock extends Block implements EntityBlock {

    public ManaFrameBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ManaFrameBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Returns no ticker on the client or for another entity type; the type check lets the
        // lambda cast without testing again.
        if (level.isClientSide || type != BlockEntityInit.MANA_FRAME.get()) return null;
        return (lvl, pos, st, be) -> ManaFrameBlockEntity.serverTick(lvl, pos, st, (ManaFrameBlockEntity) be);
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState state) {
        return true;
    }

    @Override
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
        // The comparator level comes from the helper, worked out from whatever block entity sits
        // at this position.
        return ManaComparatorHelper.getComparatorOutput(level.getBlockEntity(pos));
    }
}
