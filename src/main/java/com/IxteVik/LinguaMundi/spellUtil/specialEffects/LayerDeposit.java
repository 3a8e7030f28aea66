package com.IxteVik.LinguaMundi.spellUtil.specialEffects;

import com.IxteVik.LinguaMundi.block.AshLayerBlock;
import com.IxteVik.LinguaMundi.setup.BlockInit;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.BlockPosHelper;

import java.util.Optional;
import java.util.function.BiPredicate;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

/**
 * LayerDeposit
 *
 * <p>
 * Utility class providing gradient-based deposition methods for layered
 * terrain features (snow, ash).
 * </p>
 *
 * <p>
 * Implements falloff-based thickness and density placement while respecting
 * terrain, exposure checks, and layer stacking rules.
 * </p>
 *
 * <h2>Layer Model</h2>
 * <ul>
 *   <li>{@link LayerSpec} – defines layer blocks using an IntegerProperty.</li>
 *   <li>Layers may stack upward, clamped to maxLayers.</li>
 * </ul>
 *
 * <h2>Disc Deposition</h2>
 * <ul>
 *   <li>Falloff curves to modulate thickness and density.</li>
 *   <li>Optional exposure (line-of-sight) checks.</li>
 * </ul>
 *
 * @see ServerLevel
 */
public final class LayerDeposit {

    private LayerDeposit() {}

    /**
     * LayerSpec
     *
     * <p>
     * Custom layer descriptor used to track {@link IntegerProperty}-based
     * layered blocks (snow, ash, etc.).
     * </p>
     *
     * <p>
     * Layer properties are read and written via the stored
     * {@code baseBlock}'s default state. New placements always begin from the
     * base definition, then adjust the value to the target height.
     * </p>
     *
     * @param baseBlock Block representing this layered material.
     * @param layersProp IntegerProperty controlling layer height.
     * @param minLayers Inclusive minimum height allowed.
     * @param maxLayers Inclusive maximum height allowed.
     * @param canStackWith Predicate identifying existing states that can receive more layers.
     */
    public record LayerSpec(
            Block baseBlock,
            IntegerProperty layersProp,
            int minLayers,
            int maxLayers,
            Predicate<BlockState> canStackWith
    ) {
        /**
         * Constructs a fresh layered-block state using the stored base
         * block and the desired layer height.
         *
         * @param n Desired height; will be clamped to the allowed range.
         * @return a fresh BlockState with the property set to the clamped height.
         */
        public BlockState withLayers(int n) {
            // Clamping here lets callers pass any height, e.g. 12 becomes 8 for snow and 0 becomes
            // 1.
            int clamped = Mth.clamp(n, minLayers, maxLayers);
            return baseBlock.defaultBlockState().setValue(layersProp, clamped);
        }

        public static LayerSpec ofSimple(Block block, IntegerProperty layersProp, int minLayers, int maxLayers) {
            // Stacking is only allowed onto the same block that still carries the layers property.
            return new LayerSpec(block, layersProp, minLayers, maxLayers,
                    s -> s.getBlock() == block && s.hasProperty(layersProp));
        }

        public static LayerSpec snow() {
            return ofSimple(Blocks.SNOW, SnowLayerBlock.LAYERS, 1, 8);
        }

        public static LayerSpec ash() {
            return ofSimple(BlockInit.ASH_LAYER.get(), AshLayerBlock.LAYERS, 1, 8);
        }
    }

    /**
     * Deposits a radial snow disc.
     */
    public static void depositSnowDisc(ServerLevel level, Vec3 center,
                                       double radius, double baseDensity, int maxLayers,
                                       double thicknessPow, double densityPow) {
        depositDisc(level, center, radius, baseDensity, maxLayers, thicknessPow, densityPow,
                LayerSpec.snow(), BlockPosHelper::defaultClearPredicate, false, 2);
    }

    /**
     * Deposits a radial ash disc.
     */
    public static void depositAshDisc(ServerLevel level, Vec3 center,
                                      double radius, double baseDensity, int maxLayers,
                                      double thicknessPow, double densityPow) {
        depositDisc(level, center, radius, baseDensity, maxLayers, thicknessPow, densityPow,
                LayerSpec.ash(), BlockPosHelper::defaultClearPredicate, false, 2);
    }

    /**
     * Internal routine that samples a disc area and attempts placements
     * based on gradient values.
     *
     * <p>
     * Optionally uses exposure (line-of-sight) checks, and surface-finding logic
     * dependent on the supplied LayerSpec.
     * </p>
     *
     * @param level Target server level.
     * @param center World-space center.
     * @param radius Horizontal radius.
     * @param baseDensity Base attempt probability.
     * @param maxLayers Peak maximum layers.
     * @param thicknessPow Exponent shaping layer thickness.
     * @param densityPow Exponent shaping density probability.
     * @param layerSpec Descriptor for snow or ash blocks.
     * @param clearPredicate Predicate identifying blocks to clear when placing.
     * @param useExposureLOS Whether to require exposure line-of-sight.
     * @param verticalSearch Number of blocks vertically to search above or below.
     */
    private static void depositDisc(ServerLevel level, Vec3 center,
                                    double radius, double baseDensity, int maxLayers,
                                    double thicknessPow, double densityPow,
                                    LayerSpec layerSpec,
                                    Predicate<BlockState> clearPredicate,
                                    boolean useExposureLOS,
                                    int verticalSearch) {
        int r = (int) Math.ceil(radius);
        BlockPos c = BlockPos.containing(center);
        // Caller's peak can only lower the cap, e.g. maxLayers 12 with snow gives 8.
        int hardMax = Math.min(maxLayers, layerSpec.maxLayers);

        for (int dz = -r; dz <= r; dz++) {
            for (int dx = -r; dx <= r; dx++) {
                // Squared comparison keeps a round disc; the loop bounds alone cover a square of
                // side 2r+1.
                if (dx * dx + dz * dz > radius * radius) continue;

                int x = c.getX() + dx;
                int z = c.getZ() + dz;

                // Y is held inside the build height so above() and below() in the search stay
                // within the world.
                BlockPos columnTop = BlockPos.containing(
                        x,
                        Mth.clamp(c.getY(),
                                level.getMinBuildHeight() + 1,
                                level.getMaxBuildHeight() - 2),
                        z
                );
                // Unloaded columns are skipped so the deposit never forces chunk loading.
                if (!level.isLoaded(columnTop)) continue;

                if (useExposureLOS) {
                    Vec3 target = new Vec3(x + 0.5, columnTop.getY() + 1.001, z + 0.5);
                    if (!isExposed(level, center, target)) continue;
                }

                // Distance is measured in 3D from the real center, so a center well above the
                // column still thins coverage.
                double d = center.distanceTo(new Vec3(x + 0.5, columnTop.getY() + 0.5, z + 0.5));
                // t falls from 1 at the center to 0 at the radius, e.g. d 3 in radius 4 gives
                // 0.25.
                double t = Math.max(0.0, 1.0 - d / radius);

                double p = baseDensity * Math.pow(t, densityPow);
                // Each column placed with probability p, e.g. baseDensity 0.8, t 0.5, densityPow 2
                // gives 0.2.
                if (level.random.nextDouble() > p) continue;

                // ceil keeps any column with t above 0 at least one layer, e.g. 8 * 0.25 = 2.
                int layers = (int) Math.ceil(hardMax * Math.pow(t, thicknessPow));
                layers = Mth.clamp(layers, layerSpec.minLayers, hardMax);

                int layersFinal = layers;
                Optional<BlockPos> placeOpt = findPlacementPos(
                        level, columnTop, verticalSearch, clearPredicate,
                        (placePos, supportState) -> {
                            if (supportState.isAir()) return false;
                            // Math.max keeps the test state valid even if minLayers were below 1.
                            BlockState candidate = layerSpec.withLayers(Math.max(1, layersFinal));
                            return candidate.canSurvive(level, placePos);
                        }
                );
                if (placeOpt.isEmpty()) continue;

                BlockPos placePos = placeOpt.get();

                if (useExposureLOS) {
                    // A second check at the found spot, since the search can move it up or down
                    // from the first target.
                    Vec3 losTarget = new Vec3(placePos.getX() + 0.5, placePos.getY() + 0.001, placePos.getZ() + 0.5);
                    if (!isExposed(level, center, losTarget)) continue;
                }

                // Clearing happens before reading the state so removed plants leave air to place
                // into.
                clearAboveIfNeeded(level, placePos, clearPredicate);

                BlockState at = level.getBlockState(placePos);

                if ((at.isAir() || at.canBeReplaced()) && !layerSpec.canStackWith.test(at)) {
                    BlockState s = layerSpec.withLayers(layers);
                    if (s.canSurvive(level, placePos)) {
                        level.setBlock(placePos, s, Block.UPDATE_ALL);
                        level.gameEvent(null, GameEvent.BLOCK_PLACE, placePos);
                    }
                    continue;
                }

                if (layerSpec.canStackWith.test(at)) {
                    int current = at.getValue(layerSpec.layersProp);
                    // Stacking clamps to the block's own maximum, not hardMax, so repeated casts
                    // can reach full height.
                    int targetLayers = Mth.clamp(current + layers, layerSpec.minLayers(), layerSpec.maxLayers());
                    // Skipped when already full, avoiding a redundant update and game event.
                    if (targetLayers != current) {
                        level.setBlock(placePos, at.setValue(layerSpec.layersProp, targetLayers), Block.UPDATE_ALL);
                        level.gameEvent(null, GameEvent.BLOCK_CHANGE, placePos);
                    }
                }
            }
        }
    }

    /**
     * Returns the nearest spot around start.above() that is free, dry, loaded and passes
     * canPlaceHere, or empty if none within range.
     */
    private static Optional<BlockPos> findPlacementPos(ServerLevel level, BlockPos start,
                                                       int range,
                                                       Predicate<BlockState> clearPredicate,
                                                       BiPredicate<BlockPos, BlockState> canPlaceHere) {
        int down = Math.max(0, range);
        int up = Math.max(0, range);
        BlockPos base = start.above();

        // Search outward from the base: 0, -1, +1, -2, +2, ...
        for (int off = 0, maxOff = Math.max(up, down); off <= maxOff; off++) {
            // Offset 0 is tried once; otherwise below is tried before above, so downward ties win.
            int[] candidates = (off == 0) ? new int[]{0} : new int[]{-off, off};
            for (int dy : candidates) {
                if (dy > 0 && dy > up) continue;
                if (dy < 0 && -dy > down) continue;

                BlockPos placePos = base.offset(0, dy, 0);
                if (!level.isLoaded(placePos)) continue;

                BlockState atPlace = level.getBlockState(placePos);
                // Blocks the clear predicate would remove count as free, matching the later
                // clearAboveIfNeeded call.
                boolean placeFree = atPlace.isAir() || atPlace.canBeReplaced() || clearPredicate.test(atPlace);
                if (!placeFree) continue;

                // Waterlogged or fluid positions are rejected even when the block itself is
                // replaceable.
                if (!level.getFluidState(placePos).isEmpty()) continue;

                BlockPos supportPos = placePos.below();
                if (!level.isLoaded(supportPos)) continue;
                BlockState support = level.getBlockState(supportPos);
                if (!canPlaceHere.test(placePos, support)) continue;

                return Optional.of(placePos);
            }
        }
        return Optional.empty();
    }

    private static void clearAboveIfNeeded(ServerLevel level, BlockPos placePos, Predicate<BlockState> clearPredicate) {
        BlockState s = level.getBlockState(placePos);
        if (s.isAir()) return;

        // Both halves of a tall plant are removed so no floating half is left, regardless of
        // clearPredicate.
        if (s.getBlock() instanceof DoublePlantBlock) {
            destroyDoublePlantPair(level, placePos, s);
            return;
        }

        if (clearPredicate.test(s)) level.destroyBlock(placePos, false);
    }

    private static void destroyDoublePlantPair(ServerLevel level, BlockPos pos, BlockState state) {
        level.destroyBlock(pos, false);
        if (!state.hasProperty(BlockStateProperties.DOUBLE_BLOCK_HALF)) return;

        DoubleBlockHalf half = state.getValue(BlockStateProperties.DOUBLE_BLOCK_HALF);
        // The partner is only destroyed when it is the same block, so an unrelated neighbour
        // survives.
        BlockPos otherPos = half == DoubleBlockHalf.UPPER ? pos.below() : pos.above();
        BlockState other = level.getBlockState(otherPos);
        if (other.getBlock() == state.getBlock() && other.hasProperty(BlockStateProperties.DOUBLE_BLOCK_HALF)) {
            level.destroyBlock(otherPos, false);
        }
    }

    /**
     * True only when nothing with a collision shape lies between the points; fluids are ignored.
     */
    private static boolean isExposed(ServerLevel level, Vec3 from, Vec3 to) {
        ClipContext ctx = new ClipContext(from, to,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                CollisionContext.empty());
        BlockHitResult hit = level.clip(ctx);
        return hit.getType() == HitResult.Type.MISS;
    }
}
