/*
 * Holds no data of its own; it only gives the orb a block entity of type MANA_ORB_ENTITY for its
 * renderer.
 */
package com.IxteVik.LinguaMundi.block.ManaOrb;

import com.IxteVik.LinguaMundi.setup.BlockEntityInit;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ManaOrbBlockEntity extends BlockEntity {
    public ManaOrbBlockEntity(BlockPos blockPos, BlockState blockState) {
        super(BlockEntityInit.MANA_ORB_ENTITY.get(), blockPos, blockState);
    }
}
