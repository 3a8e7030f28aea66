/*
 * A grass block variant with a grey map colour, grass sound and 0.6 strength, placed under ash
 * layers.
 */
package com.IxteVik.LinguaMundi.block;

import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.GrassBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Ashy grass — a {@link GrassBlock} with a grey map colour.
 */
public class AshyGrassBlock extends GrassBlock {
    public AshyGrassBlock() {
        super(BlockBehaviour.Properties.of()
                .mapColor(DyeColor.GRAY)
                .strength(0.6f)
                .sound(SoundType.GRASS));
    }
}
