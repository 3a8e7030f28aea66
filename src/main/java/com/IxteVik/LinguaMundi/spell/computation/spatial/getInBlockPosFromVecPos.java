package com.IxteVik.LinguaMundi.spell.computation.spatial;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Finds the solid block a point sits in or on. BlockPos.containing floors each coordinate, so x =
 * 5.0 lands in cell 5 even when the hit face belongs to cell 4.
 */
public class getInBlockPosFromVecPos extends AbstractSpellComponent {

	private static final double EPS_TEST   = 1e-6;   // expansion for containment test
    /**
     * Must exceed twice EPS_TEST so the nudged probe truly crosses into the neighbour rather than
     * touching the face within tolerance.
     */
    private static final double EPS_INSIDE = 1e-3;   // minimal nudge inside the block
	
	@Override
	public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack,
			AsyncSpellContext async) {
		// Get hit position
		Vec3 hitPos = variableStack.pop(Vec3.class);
		// Return the block the hit position lies in
		BlockPos inside = resolveInBlock(level, hitPos);
		variableStack.push(inside);
	}
	
	 /** Resolve the block position whose interior contains hitPos. */
    private static BlockPos resolveInBlock(Level level, Vec3 hitPos) {
        // 1) If hitPos is inside its containing cell (on a thin voxel), use it.
        BlockPos bp = BlockPos.containing(hitPos);
        // This fails when the cell has no collision shape, as on the air side of a face. The
        // neighbour search then runs.
        if (containsPoint(level, bp, hitPos, EPS_TEST)) return bp;

        // 2) Try neighbors (covers exact face-touching points).
        //    Prefer the neighbor whose containment you need by testing a point nudged inward.
        Direction bestDir = null;
        double bestDist = Double.POSITIVE_INFINITY;

        // Only neighbours whose shape holds the nudged probe count. Ties keep the direction that
        // comes earlier in Direction.values(), since the comparison is strict.
        for (Direction d : Direction.values()) {
            BlockPos nb = bp.relative(d);
            // Nudge the probe point a tiny bit toward the neighbor center (i.e., "into" the block)
            Vec3 nudge = hitPos.add(d.getStepX() * EPS_INSIDE,
                                    d.getStepY() * EPS_INSIDE,
                                    d.getStepZ() * EPS_INSIDE);
            if (containsPoint(level, nb, nudge, EPS_TEST)) {
                // For tie-breaking: the axis-distance from hitPos to that neighbor’s boundary plane
                double dist = switch (d.getAxis()) {
                    // This is the distance to bp's face on side d. With x = 5.0 and bp x = 5, WEST
                    // gives 0 and EAST gives 1.
                    case X -> Math.abs(hitPos.x - (d == Direction.EAST ? (bp.getX() + 1.0) : bp.getX()));
                    case Y -> Math.abs(hitPos.y - (d == Direction.UP   ? (bp.getY() + 1.0) : bp.getY()));
                    case Z -> Math.abs(hitPos.z - (d == Direction.SOUTH? (bp.getZ() + 1.0) : bp.getZ()));
                };
                if (dist < bestDist) {
                    bestDist = dist;
                    bestDir = d;
                }
            }
        }
        if (bestDir != null) {
            return bp.relative(bestDir);
        }

        // 3) Final fallback ensures you always leave the plane:
        //    choose the nearest boundary using fractional coords; if all fracs == 0, pick WEST (-X).
        double fx = frac(hitPos.x);
        double fy = frac(hitPos.y);
        double fz = frac(hitPos.z);

        double dW = fx, dE = 1.0 - fx;
        double dD = fy, dU = 1.0 - fy;
        double dN = fz, dS = 1.0 - fz;

        // Ties go to the first in the order WEST, EAST, DOWN, UP, NORTH, SOUTH. A point on a cell
        // corner gives WEST.
        Direction best = Direction.WEST;
        double min = dW;
        if (dE < min) { min = dE; best = Direction.EAST; }
        if (dD < min) { min = dD; best = Direction.DOWN; }
        if (dU < min) { min = dU; best = Direction.UP;   }
        if (dN < min) { min = dN; best = Direction.NORTH;}
        if (dS < min) { min = dS; best = Direction.SOUTH;}

        return bp.relative(best);
    }

    /** True if point is inside any collision box of the block (expanded by eps). */
    private static boolean containsPoint(Level level, BlockPos pos, Vec3 worldPoint, double eps) {
        BlockState st = level.getBlockState(pos);
        VoxelShape local = st.getCollisionShape(level, pos);
        // Blocks without collision, such as air, never contain a point, so steps 1 and 2 never
        // choose them.
        if (local.isEmpty()) return false;

        // Point as tiny AABB in world space to test intersection
        AABB pointBox = new AABB(worldPoint.x - eps, worldPoint.y - eps, worldPoint.z - eps,
                                 worldPoint.x + eps, worldPoint.y + eps, worldPoint.z + eps);

        // Accumulate hit in a single-element array for mutation inside lambda
        final boolean[] hit = { false };

        // Iterate possibly multiple boxes (covers stairs/slabs/etc.)
        local.forAllBoxes((minX, minY, minZ, maxX, maxY, maxZ) -> {
            if (hit[0]) return; // already hit
            // Map local [0..1] shape box into world coordinates
            AABB box = new AABB(pos.getX() + minX, pos.getY() + minY, pos.getZ() + minZ,
                                pos.getX() + maxX, pos.getY() + maxY, pos.getZ() + maxZ)
                                .inflate(EPS_TEST);
            if (box.intersects(pointBox)) {
                hit[0] = true;
            }
        });

        return hit[0];
    }

    /**
     * The result lies in [0,1), so -0.25 gives 0.75.
     */
    private static double frac(double v) {
        double f = v - Math.floor(v);
        // Avoid tiny negatives from FP error near 0
        return f < 0.0 ? f + 1.0 : f;
    }
}
