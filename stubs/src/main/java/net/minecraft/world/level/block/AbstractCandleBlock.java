// Stand-in for net.minecraft.world.level.block.AbstractCandleBlock (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * The game's class also lights, extinguishes and shows particles for candles; this one only holds
 * LIT.
 */
public abstract class AbstractCandleBlock extends Block {
    public static final BooleanProperty LIT = BlockStateProperties.LIT;

    protected AbstractCandleBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected abstract MapCodec<? extends AbstractCandleBlock> codec();
}
