// Stand-in for net.minecraft.world.level.block.GrassBlock (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A grass block. Bone meal is accepted when the block above is air and grows short grass there and on free
 * blocks above the grass around it; the game's flowers (world generation features) are not grown.
 */
public class GrassBlock extends Block implements BonemealableBlock {
    public static final MapCodec<GrassBlock> CODEC = simpleCodec(GrassBlock::new);

    public GrassBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public MapCodec<GrassBlock> codec() {
        return CODEC;
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        return level.getBlockState(pos.above()).isAir();
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return true;
    }

    /** Short grass above this block, then at the ends of short random walks (up to 3 steps) over the grass around it. */
    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        plant(level, pos.above());
        // The game makes 128 tries, walking up to 7 steps, and drops a try whose walk leaves the
        // grass; this stub plants where the walk stopped.
        for (int i = 0; i < 24; i++) {
            BlockPos spot = pos.above();
            for (int steps = 1 + random.nextInt(3); steps > 0; steps--) {
                BlockPos next = spot.offset(random.nextInt(3) - 1, random.nextInt(3) - 1, random.nextInt(3) - 1);
                if (!level.getBlockState(next.below()).is(this)) {
                    break;
                }
                spot = next;
            }
            plant(level, spot);
        }
    }

    private static void plant(ServerLevel level, BlockPos pos) {
        if (level.getBlockState(pos).isAir()) {
            level.setBlock(pos, Blocks.SHORT_GRASS.defaultBlockState(), Block.UPDATE_ALL);
        }
    }
}
