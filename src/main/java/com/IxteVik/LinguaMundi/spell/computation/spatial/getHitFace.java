package com.IxteVik.LinguaMundi.spell.computation.spatial;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorHandler;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorType;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Pops a hit position and pushes the Direction of the block face it lies on (for reflect_vec).
 */
public class getHitFace extends AbstractSpellComponent {

	private static final double EPS = 1e-5; // tolerance for points lying on a face

	@Override
	public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack,
			AsyncSpellContext async) {
		// Get hit position
		Vec3 hitPos = variableStack.pop(Vec3.class);
		// Find the face it lies on
		Direction face = resolveFace(level, hitPos);
		// A point touching no collision box has no face.
		if (face == null) SpellErrorHandler.handle(caster, SpellErrorType.NULL_INPUT, async);
		variableStack.push(face);
	}

	/**
	 * Nearest box face among the blocks touching hitPos. A point on a block boundary belongs to the
	 * cell on its positive side, so every cell within EPS is searched, not just the containing one.
	 */
	@Nullable
	private static Direction resolveFace(Level level, Vec3 hitPos) {
		// Each bound moves EPS outward, so an axis spans two cells only at a boundary: x = 3.0
		// gives cells 2 and 3, and x = 3.5 gives only 3.
		BlockPos lo = BlockPos.containing(hitPos.subtract(EPS, EPS, EPS));
		BlockPos hi = BlockPos.containing(hitPos.add(EPS, EPS, EPS));

		// A holder object, because the lambda below cannot reassign the locals it captures.
		class Best { double dist = Double.POSITIVE_INFINITY; Direction face = null; }
		Best best = new Best();

		for (int x = lo.getX(); x <= hi.getX(); x++) {
			for (int y = lo.getY(); y <= hi.getY(); y++) {
				for (int z = lo.getZ(); z <= hi.getZ(); z++) {
					BlockPos bp = new BlockPos(x, y, z);
					VoxelShape shape = level.getBlockState(bp).getCollisionShape(level, bp);
					if (shape.isEmpty()) continue;

					// Stairs and slabs give several boxes; each box containing the point offers its
					// nearest face.
					shape.forAllBoxes((minX, minY, minZ, maxX, maxY, maxZ) -> {
						double bx0 = bp.getX() + minX, by0 = bp.getY() + minY, bz0 = bp.getZ() + minZ;
						double bx1 = bp.getX() + maxX, by1 = bp.getY() + maxY, bz1 = bp.getZ() + maxZ;
						// Grown by EPS so that a point exactly on a face, give or take rounding,
						// still counts as inside.
						AABB box = new AABB(bx0, by0, bz0, bx1, by1, bz1).inflate(EPS);
						if (!box.contains(hitPos)) return;

						double dW = hitPos.x - bx0, dE = bx1 - hitPos.x;
						double dD = hitPos.y - by0, dU = by1 - hitPos.y;
						double dN = hitPos.z - bz0, dS = bz1 - hitPos.z;

						// Ties keep the first face in the order west, east, down, up, north,
						// south.
						double localMin = dW; Direction localFace = Direction.WEST;
						if (dE < localMin) { localMin = dE; localFace = Direction.EAST; }
						if (dD < localMin) { localMin = dD; localFace = Direction.DOWN; }
						if (dU < localMin) { localMin = dU; localFace = Direction.UP;   }
						if (dN < localMin) { localMin = dN; localFace = Direction.NORTH;}
						if (dS < localMin) { localMin = dS; localFace = Direction.SOUTH;}

						// On a tie the box found first wins; cells go by ascending x, then y, then
						// z.
						if (localMin < best.dist) { best.dist = localMin; best.face = localFace; }
					});
				}
			}
		}
		return best.face;
	}
}
