// Stand-in for net.minecraft.world.level.ExplosionDamageCalculator (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

/** How much an explosion is held back by blocks and how hard it hits entities (the game's defaults). */
public class ExplosionDamageCalculator {
    /** The block's (or fluid's) blast resistance; empty for air with no fluid. */
    public Optional<Float> getBlockExplosionResistance(Explosion explosion, BlockGetter level, BlockPos pos, BlockState state, FluidState fluid) {
        if (state.isAir() && fluid.isEmpty()) {
            return Optional.empty();
        }
        return Optional.of(Math.max(state.getBlock().getExplosionResistance(), fluid.isEmpty() ? 0.0F : 100.0F));
    }

    public boolean shouldBlockExplode(Explosion explosion, BlockGetter level, BlockPos pos, BlockState state, float power) {
        return true;
    }

    public boolean shouldDamageEntity(Explosion explosion, Entity entity) {
        return true;
    }

    public float getKnockbackMultiplier(Entity entity) {
        return 1.0F;
    }

    /** (exposure-scaled impact^2 + impact) / 2 * 7 * diameter + 1, where impact falls off linearly to the edge. */
    public float getEntityDamageAmount(Explosion explosion, Entity entity) {
        float diameter = explosion.radius() * 2.0F;
        double distance = Math.sqrt(entity.distanceToSqr(explosion.center())) / diameter;
        double impact = (1.0 - distance) * Explosion.getSeenPercent(explosion.center(), entity);
        return (float) ((impact * impact + impact) / 2.0 * 7.0 * diameter + 1.0);
    }
}
