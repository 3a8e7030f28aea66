/*
 * Block side of the locus. It registers FILL_LEVEL and LIGHT, creates a LocusBlockEntity, and
 * gives it a ticker only on the server; its light level is read straight from the LIGHT property,
 * so brightness changes whenever the entity writes a new state.
 */
package com.IxteVik.LinguaMundi.block.ManaBlocks.Locus;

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
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Memory block for spells (write_locus / read_locus). FILL_LEVEL counts the used slots and the
 * block glows with LIGHT; both are kept up to date by the block entity.
 */
public class LocusBlock extends Block implements EntityBlock {
    /**
     * Both properties take values 0 through 8 (nine steps); a value outside that range is rejected
     * by the state.
     */
    public static final IntegerProperty FILL_LEVEL = IntegerProperty.create("fill_level", 0, 8);
    public static final IntegerProperty LIGHT = IntegerProperty.create("light", 0, 8);

    public LocusBlock(BlockBehaviour.Properties props) {
        // Light is looked up per state, so LIGHT 5 makes the block emit light level 5.
        super(props.lightLevel(state -> state.getValue(LIGHT)));
        registerDefaultState(stateDefinition.any().setValue(FILL_LEVEL, 0).setValue(LIGHT, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FILL_LEVEL, LIGHT);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new LocusBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Returns no ticker on the client or for a different entity type, which also makes the
        // cast in the lambda hold.
        if (level.isClientSide || type != BlockEntityInit.LOCUS.get()) return null;
        return (lvl, pos, st, be) -> LocusBlockEntity.serverTick(lvl, pos, st, (LocusBlockEntity) be);
    }
}
