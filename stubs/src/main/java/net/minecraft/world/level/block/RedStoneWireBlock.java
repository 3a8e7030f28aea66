// Stand-in for net.minecraft.world.level.block.RedStoneWireBlock (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Redstone dust with its POWER (0..15): the strongest signal from a non-wire neighbour, or an adjacent
 * wire's power less one. It powers the block it sits on and its neighbours (not the block above). The
 * stand-in keeps no connection sides (they only change how the dust is drawn).
 */
public class RedStoneWireBlock extends Block {
    public static final MapCodec<RedStoneWireBlock> CODEC = simpleCodec(RedStoneWireBlock::new);
    public static final IntegerProperty POWER = BlockStateProperties.POWER;
    private static final VoxelShape SHAPE_DOT = Block.box(3.0, 0.0, 3.0, 13.0, 1.0, 13.0);

    private boolean shouldSignal = true;

    public RedStoneWireBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(POWER, 0));
    }

    @Override
    public MapCodec<RedStoneWireBlock> codec() {
        return CODEC;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE_DOT;
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos below = pos.below();
        // The game also lets dust stand on a hopper and asks for a sturdy top face, not a full
        // collision face.
        return Block.isFaceFull(level.getBlockState(below).getCollisionShape(level, below), Direction.UP);
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        if (!oldState.is(state.getBlock()) && !level.isClientSide) {
            updatePowerStrength(level, pos, state);
        }
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        super.onRemove(state, level, pos, newState, movedByPiston);
        if (!movedByPiston && !state.is(newState.getBlock()) && !level.isClientSide) {
            level.updateNeighborsAt(pos, this);
            level.updateNeighborsAt(pos.below(), this);
        }
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
        if (level.isClientSide) {
            return;
        }
        if (state.canSurvive(level, pos)) {
            updatePowerStrength(level, pos, state);
        } else {
            level.removeBlock(pos, false);
        }
    }

    private void updatePowerStrength(Level level, BlockPos pos, BlockState state) {
        int power = calculateTargetStrength(level, pos);
        if (state.getValue(POWER) != power) {
            if (level.getBlockState(pos) == state) {
                level.setBlock(pos, state.setValue(POWER, power), Block.UPDATE_CLIENTS);
            }
            level.updateNeighborsAt(pos, this);
            for (Direction direction : Direction.values()) {
                level.updateNeighborsAt(pos.relative(direction), this);
            }
        }
    }

    private int calculateTargetStrength(Level level, BlockPos pos) {
        shouldSignal = false;
        int fromBlocks = level.getBestNeighborSignal(pos);
        shouldSignal = true;
        int fromWires = 0;
        if (fromBlocks < 15) {
            // The game also reads wires one block up or down beside a neighbour; this stub reads
            // only wires at the same height.
            for (Direction direction : Direction.Plane.HORIZONTAL) {
                BlockState neighbor = level.getBlockState(pos.relative(direction));
                if (neighbor.is(this)) {
                    fromWires = Math.max(fromWires, neighbor.getValue(POWER));
                }
            }
        }
        return Math.max(fromBlocks, fromWires - 1);
    }

    @Override
    protected boolean isSignalSource(BlockState state) {
        return shouldSignal;
    }

    @Override
    protected int getDirectSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return !shouldSignal ? 0 : state.getSignal(level, pos, direction);
    }

    @Override
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        if (!shouldSignal || direction == Direction.DOWN) {
            return 0;
        }
        // The game gives 0 toward a side the dust does not connect to (UP excepted); keeping no
        // connections, this stub gives POWER to every side but DOWN.
        return state.getValue(POWER);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(POWER);
    }
}
