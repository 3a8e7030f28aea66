package com.IxteVik.LinguaMundi.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The light that conjure_light makes: a small orb with no collision that gives off the given
 * light level, drops nothing and can be replaced by any placed block.
 */
public class ConjuredLightBlock extends Block {
    /**
     * Box from 5 to 11 pixels on each axis gives a 6x6x6 orb in the middle of the block; it only
     * sets the outline, since there is no collision.
     */
    private static final VoxelShape SHAPE = Block.box(5.0, 5.0, 5.0, 11.0, 11.0, 11.0);

    /**
     * The light level is fixed for every state of this instance, so each level of light needs its
     * own block.
     */
    public ConjuredLightBlock(int light) {
        super(BlockBehaviour.Properties.of()
                .noCollission()
                .instabreak()
                .replaceable()
                .noLootTable()
                .lightLevel(state -> light));
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }
}
