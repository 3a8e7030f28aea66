package com.IxteVik.LinguaMundi.block;

import com.IxteVik.LinguaMundi.setup.BlockInit;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Ash layer block. Based on {@link SnowLayerBlock} — 8 layers, same {@code layers} property, same
 * {@code getShape} / {@code useItemOn} / {@code canSurvive} logic inherited from vanilla.
 *
 * <p>Differs in:
 * <ul>
 *   <li>onPlace: turns a grass block directly below into ashy grass</li>
 *   <li>onRemove: if the block below is ashy grass, converts it back to a grass block</li>
 *   <li>Ambient particles: {@link ParticleTypes#SMOKE} + occasional {@link ParticleTypes#LARGE_SMOKE}</li>
 *   <li>randomTick: strips one layer while it is raining on the block</li>
 * </ul>
 */
public class AshLayerBlock extends SnowLayerBlock {

    // Reuse vanilla LAYERS property
    public static final IntegerProperty LAYERS = SnowLayerBlock.LAYERS;

    /**
     * Properties are built from scratch rather than copied from snow. Random ticks must stay
     * enabled or rain stripping stops.
     */
    public AshLayerBlock() {
        super(BlockBehaviour.Properties.of()
                .noOcclusion()
                .strength(0.05f)
                .sound(SoundType.SAND)
                .randomTicks());   // required for rain-strip logic
    }

    // ── placement side-effect ────────────────────────────────────────────────

    @Override
    public void onPlace(BlockState state, Level level, BlockPos pos,
                        BlockState old, boolean moving) {
        // Vanilla placement handling runs first. The grass below is only changed on the server,
        // and a non-client Level is a ServerLevel here.
        super.onPlace(state, level, pos, old, moving);
        if (!level.isClientSide) {
            ashifyBelow((ServerLevel) level, pos);
        }
    }

    @Override
    public void onRemove(BlockState state, Level level, BlockPos pos,
                         BlockState newState, boolean moving) {
        super.onRemove(state, level, pos, newState, moving);
        // Changing the layer count keeps the same block, so the grass below stays ashy. Only full
        // removal or replacement by another block reverts it.
        if (!level.isClientSide && newState.getBlock() != this) {
            deashifyBelow((ServerLevel) level, pos);
        }
    }

    /**
     * Only a plain grass block directly below is converted. Any other block is left as is.
     */
    private static void ashifyBelow(ServerLevel level, BlockPos pos) {
        BlockPos below = pos.below();
        BlockState s = level.getBlockState(below);
        if (s.is(Blocks.GRASS_BLOCK))      level.setBlock(below, BlockInit.ASHY_GRASS.get().defaultBlockState(),        Block.UPDATE_ALL);
    }

    /**
     * Only ashy grass reverts. Ashy grass that came from elsewhere also turns back once ash above
     * it is removed.
     */
    private static void deashifyBelow(ServerLevel level, BlockPos pos) {
        BlockPos below = pos.below();
        BlockState s = level.getBlockState(below);
        if      (s.is(BlockInit.ASHY_GRASS.get())) level.setBlock(below, Blocks.GRASS_BLOCK.defaultBlockState(),        Block.UPDATE_ALL);
    }

    // ── ambient smoke ────────────────────────────────────────────────────────

    @Override
    public boolean isRandomlyTicking(BlockState state) { return true; }

    /**
     * Visual only: runs on the client and only when the space above is air.
     */
    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource rand) {
        if (!level.isClientSide) return;
        if (!level.getBlockState(pos.above()).isAir()) return;

        // Thicker ash = more frequent smoke
        int layers = state.getValue(LAYERS);
        // One smoke puff per chance calls on average. 1 layer gives 110, 4 give 80, 8 give 40. The
        // lower clamp of 40 is reached at 8 layers; 120 is never reached because layers start at
        // 1.
        int chance = Mth.clamp(120 - layers * 10, 40, 120);
        if (rand.nextInt(chance) != 0) return;

        // Spawn point spreads up to ±0.175 around the block centre on X and Z.
        double x = pos.getX() + 0.5 + (rand.nextDouble() - 0.5) * 0.35;
        // Height grows by 1/16 per layer: 8 layers give 0.52 above the block base.
        double y = pos.getY() + layers * (1.0/16.0) + 0.02;
        double z = pos.getZ() + 0.5 + (rand.nextDouble() - 0.5) * 0.35;

        // Slight horizontal drift of up to ±0.003 per tick, rising at 0.02–0.03.
        double vx = (rand.nextDouble() - 0.5) * 0.006;
        double vy = 0.02 + rand.nextDouble() * 0.01;
        double vz = (rand.nextDouble() - 0.5) * 0.006;

        level.addParticle(ParticleTypes.SMOKE, x, y, z, vx, vy, vz);

        // Larger plume rarely
        if (rand.nextInt(6) == 0) {
            // About one in six emitted puffs also gets a large plume, rising at half speed.
            level.addParticle(ParticleTypes.LARGE_SMOKE, x, y + 0.05, z, 0, vy * 0.5, 0);
        }
    }

    // ── rain removal: strips one layer per random tick while raining ─────────

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource rand) {
        // Strips only where rain actually falls on the column above, not merely because the
        // weather is rainy.
        if (level.isRainingAt(pos.above())) {
            int n = state.getValue(LAYERS);
            // The last layer is removed rather than set to 0. That removal goes through onRemove,
            // so the grass below reverts.
            if (n > 1)  level.setBlock(pos, state.setValue(LAYERS, n - 1), Block.UPDATE_ALL);
            else        level.removeBlock(pos, false);
        }
    }
}
