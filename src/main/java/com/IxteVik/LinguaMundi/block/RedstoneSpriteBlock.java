/*
 * Defines a block with no collision, occlusion or loot that emits the redstone level held in POWER
 * on every side and deletes itself on a scheduled tick. onPlace schedules that removal on the
 * server, and only when the block is newly placed, so changing POWER on an existing sprite does
 * not start another timer.
 */
package com.IxteVik.LinguaMundi.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * The short-lived redstone source that redstone_pulse places: it gives its POWER to every side
 * and removes itself LIFETIME ticks after it was placed.
 */
public class RedstoneSpriteBlock extends Block {
    public static final IntegerProperty POWER = BlockStateProperties.POWER;
    /**
     * Counted in game ticks; 4 ticks is 0.2 seconds at 20 ticks per second.
     */
    public static final int LIFETIME = 4;

    public RedstoneSpriteBlock() {
        super(BlockBehaviour.Properties.of()
                .noCollission()
                .instabreak()
                .noOcclusion()
                .noLootTable());
        // POWER 0 emits nothing; whoever places the sprite gives it a level.
        registerDefaultState(stateDefinition.any().setValue(POWER, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(POWER);
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        // The oldState check skips a change within this same block, such as a new POWER value, so
        // the first placement's timer stands.
        if (!level.isClientSide && !oldState.is(this)) {
            level.scheduleTick(pos, this, LIFETIME);
        }
    }

    /** The scheduled tick ends the pulse; removing the block updates the neighbours. */
    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        level.removeBlock(pos, false);
    }

    @Override
    protected boolean isSignalSource(BlockState state) {
        return true;
    }

    @Override
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // The same level on all sides, since direction is ignored.
        return state.getValue(POWER);
    }
}
