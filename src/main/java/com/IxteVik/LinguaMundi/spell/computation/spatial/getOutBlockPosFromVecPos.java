package com.IxteVik.LinguaMundi.spell.computation.spatial;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The popped vector is snapped to a face direction and is also passed on as the hit position.
 */
public class getOutBlockPosFromVecPos extends AbstractSpellComponent {
	
	private static final double EPS = 1e-5; // nudge and tolerance for face tests

	@Override
	public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack,
			AsyncSpellContext async) {
		// Get hit position
		Vec3 vecPos = variableStack.pop(Vec3.class);
		// Find the face under hitVec
        Direction face = asAxisAlignedDirection(vecPos);
        // Find the neighbor block in that direction
        BlockPos out = outsideBlockOnFace(level, vecPos, face);
        variableStack.push(out);
        }
	
	/**
     * Snap a face normal to one of the 6 axis directions (returns null if diagonal-ish).
     * Use a small threshold if your normals can be slightly off axis.
     */
    @Nullable
    private static Direction asAxisAlignedDirection(Vec3 n) {
        double ax = Math.abs(n.x), ay = Math.abs(n.y), az = Math.abs(n.z);

        final double UNIT_TOL = 1e-3;   // treat 0.999..1.001 as 1
        final double ZERO_TOL = 1e-3;   // treat |val| < 0.001 as 0

        // One component must be within 0.001 of ±1, with the others below 0.001. (0,0.9995,0.0002)
        // gives UP, while (0.7,0.7,0) and (0,2,0) give null.
        if (ax > ay && ax > az && Math.abs(ax - 1.0) < UNIT_TOL && ay < ZERO_TOL && az < ZERO_TOL) {
            return n.x > 0 ? Direction.EAST : Direction.WEST;
        }
        if (ay > ax && ay > az && Math.abs(ay - 1.0) < UNIT_TOL && ax < ZERO_TOL && az < ZERO_TOL) {
            return n.y > 0 ? Direction.UP : Direction.DOWN;
        }
        if (az > ax && az > ay && Math.abs(az - 1.0) < UNIT_TOL && ax < ZERO_TOL && ay < ZERO_TOL) {
            return n.z > 0 ? Direction.SOUTH : Direction.NORTH;
        }
        return null;
    }
    
    private static BlockPos outsideBlockOnFace(Level level, Vec3 hitPos, @Nullable Direction faceHint) {
        if (faceHint != null) {
            Vec3 n = new Vec3(faceHint.getStepX(), faceHint.getStepY(), faceHint.getStepZ());
            // Stepping back against the normal makes a point exactly on the face resolve to the
            // block behind it. For example, y = 64.0 with UP floors to 63, and 64 is returned.
            BlockPos inside = BlockPos.containing(hitPos.subtract(n.scale(EPS)));
            return inside.relative(faceHint);
        }

        // Fallback via shapes: find the collision boxes containing the hit point (epsilon),
        // then choose the nearest axis face.
        BlockPos bp = BlockPos.containing(hitPos);
        BlockState st = level.getBlockState(bp);
        VoxelShape shape = st.getCollisionShape(level, bp);
        // With no collision boxes, the containing cell itself is returned.
        if (shape.isEmpty()) return bp;

        // Simple approach: find the closest face among the six by axis distance.
        // (Stairs/slabs will usually produce multiple boxes; iterate them all.)
        class Best { double dist = Double.POSITIVE_INFINITY; Direction face = null; }
        Best best = new Best();

        shape.forAllBoxes((minX, minY, minZ, maxX, maxY, maxZ) -> {
            double bx0 = bp.getX() + minX, by0 = bp.getY() + minY, bz0 = bp.getZ() + minZ;
            double bx1 = bp.getX() + maxX, by1 = bp.getY() + maxY, bz1 = bp.getZ() + maxZ;
            AABB box = new AABB(bx0, by0, bz0, bx1, by1, bz1).inflate(EPS);
            if (!box.contains(hitPos)) return;

            double dW = hitPos.x - bx0, dE = bx1 - hitPos.x;
            double dD = hitPos.y - by0, dU = by1 - hitPos.y;
            double dN = hitPos.z - bz0, dS = bz1 - hitPos.z;

            double localMin = dW; Direction localFace = Direction.WEST;
            if (dE < localMin) { localMin = dE; localFace = Direction.EAST; }
            if (dD < localMin) { localMin = dD; localFace = Direction.DOWN; }
            if (dU < localMin) { localMin = dU; localFace = Direction.UP;   }
            if (dN < localMin) { localMin = dN; localFace = Direction.NORTH;}
            if (dS < localMin) { localMin = dS; localFace = Direction.SOUTH;}

            if (localMin < best.dist) { best.dist = localMin; best.face = localFace; }
        });

        if (best.face != null) return bp.relative(best.face);
        // This is reached when no box, even inflated by EPS, contains the point.
        return bp; // worst case
    }
}
