package com.IxteVik.LinguaMundi.spellUtil.spellHelpers;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.Fluids;

/**
 * Checks and placements shared by the block-creating spells. A position is placeable when it is
 * loaded, inside the world border and holds a replaceable block (air, plants, fluids, fire).
 */
public final class BlockPosHelper {

    private BlockPosHelper() {}

    public static boolean confirmPlace(Level level, BlockPos pos) {
        // Null and unloaded positions are refused before the state lookup below, so that lookup
        // never reaches into an unloaded chunk.
        if (pos == null || !level.isLoaded(pos)) return false;
        if (!level.getWorldBorder().isWithinBounds(pos)) return false;
        return level.getBlockState(pos).canBeReplaced();
    }

    /** As confirmPlace, but a position holding any fluid is refused. */
    public static boolean confirmPlaceNoFluid(Level level, BlockPos pos) {
        // The fluid state is checked separately, so a waterlogged block that is otherwise
        // replaceable is refused too.
        return confirmPlace(level, pos) && level.getFluidState(pos).isEmpty();
    }

    /**
     * Waterlogs a block that can hold water, otherwise puts a water source in a replaceable
     * position. Returns whether water was placed.
     */
    public static boolean tryPlaceWater(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Waterloggable blocks are handled before the replaceable check, so slabs and stairs take
        // water in place rather than being refused.
        if (state.hasProperty(BlockStateProperties.WATERLOGGED)) {
            // Already waterlogged: nothing changes and false is returned.
            if (state.getValue(BlockStateProperties.WATERLOGGED)) return false;
            return level.setBlock(pos, state.setValue(BlockStateProperties.WATERLOGGED, true), Block.UPDATE_ALL);
        }
        // Only a water source stops it; flowing water is a different fluid, counts as replaceable
        // and is turned into a source.
        if (level.getFluidState(pos).is(Fluids.WATER) || !state.canBeReplaced()) return false;
        return level.setBlock(pos, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
    }

    /** Freezes a water source or fills a replaceable position with ice. */
    public static boolean tryPlaceIce(Level level, BlockPos pos) {
        // A water source is replaceable, which is how it gets frozen; air becomes ice the same
        // way.
        if (!level.getBlockState(pos).canBeReplaced()) return false;
        return level.setBlock(pos, Blocks.ICE.defaultBlockState(), Block.UPDATE_ALL);
    }

    /** Puts a lava source in a replaceable position. */
    public static boolean tryPlaceLava(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Blocks.LAVA covers both source and flowing lava, so neither is replaced.
        if (state.is(Blocks.LAVA) || !state.canBeReplaced()) return false;
        return level.setBlock(pos, Blocks.LAVA.defaultBlockState(), Block.UPDATE_ALL);
    }

    /** Lights fire at pos when fire could stand there, as flint and steel does. */
    public static boolean tryPlaceFire(ServerLevel level, BlockPos pos) {
        if (!confirmPlace(level, pos) || !BaseFireBlock.canBePlacedAt(level, pos, Direction.UP)) return false;
        // getState picks the fire variant for the block beneath, such as soul fire. Unlike the
        // other placements, this one also asks clients to re-render at once.
        return level.setBlock(pos, BaseFireBlock.getState(level, pos), Block.UPDATE_ALL_IMMEDIATE);
    }

    /**
     * Blocks that a layer deposit may clear away: replaceable, dry and not a layer block itself,
     * so existing snow or ash is stacked on instead of removed.
     */
    public static boolean defaultClearPredicate(BlockState state) {
        // Air returns false although it is replaceable; fluids and waterlogged blocks return false
        // through their fluid state.
        return !state.isAir() && state.canBeReplaced() && state.getFluidState().isEmpty()
                && !(state.getBlock() instanceof SnowLayerBlock);
    }
}
