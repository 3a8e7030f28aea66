package com.IxteVik.LinguaMundi.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * The solid block that conjure_block makes. It breaks quickly and drops nothing, so conjuring
 * cannot be used to make items.
 */
public class ConjuredBlock extends Block {

    public ConjuredBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Strength 0.5 makes it quick to break, and noLootTable means breaking it never yields an
     * item.
     */
    public static ConjuredBlock standard() {
        return new ConjuredBlock(BlockBehaviour.Properties.of()
                .strength(0.5f)
                .sound(SoundType.STONE)
                .noLootTable());
    }
}
