// Stand-in for net.minecraft.world.level.BlockGetter (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface BlockGetter extends LevelHeightAccessor {
    @Nullable
    BlockEntity getBlockEntity(BlockPos pos);

    BlockState getBlockState(BlockPos pos);

    FluidState getFluidState(BlockPos pos);

    /**
     * Walks the blocks the segment passes through, in order, and returns the first hit on a block's shape
     * (chosen by the context) or fluid shape; a miss carries the end point.
     */
    default BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        Vec3 back = from.subtract(to);
        BlockHitResult miss = BlockHitResult.miss(to, Direction.getNearest(back.x, back.y, back.z), BlockPos.containing(to));
        if (from.equals(to)) {
            return miss;
        }
        Vec3 start = to.lerp(from, 1.0 + 1.0E-7);
        Vec3 end = from.lerp(to, 1.0 + 1.0E-7);
        double dx = end.x - start.x;
        double dy = end.y - start.y;
        double dz = end.z - start.z;
        int x = Mth.floor(start.x);
        int y = Mth.floor(start.y);
        int z = Mth.floor(start.z);
        int stepX = (int) Math.signum(dx);
        int stepY = (int) Math.signum(dy);
        int stepZ = (int) Math.signum(dz);
        double deltaX = stepX == 0 ? Double.MAX_VALUE : stepX / dx;
        double deltaY = stepY == 0 ? Double.MAX_VALUE : stepY / dy;
        double deltaZ = stepZ == 0 ? Double.MAX_VALUE : stepZ / dz;
        double tX = deltaX * (stepX > 0 ? 1.0 - Mth.frac(start.x) : Mth.frac(start.x));
        double tY = deltaY * (stepY > 0 ? 1.0 - Mth.frac(start.y) : Mth.frac(start.y));
        double tZ = deltaZ * (stepZ > 0 ? 1.0 - Mth.frac(start.z) : Mth.frac(start.z));
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, y, z);
        BlockHitResult hit = clipBlock(context, pos);
        while (hit == null && (tX <= 1.0 || tY <= 1.0 || tZ <= 1.0)) {
            if (tX < tY) {
                if (tX < tZ) {
                    x += stepX;
                    tX += deltaX;
                } else {
                    z += stepZ;
                    tZ += deltaZ;
                }
            } else if (tY < tZ) {
                y += stepY;
                tY += deltaY;
            } else {
                z += stepZ;
                tZ += deltaZ;
            }
            hit = clipBlock(context, pos.set(x, y, z));
        }
        return hit != null ? hit : miss;
    }

    private BlockHitResult clipBlock(ClipContext context, BlockPos cursor) {
        BlockPos pos = cursor.immutable();
        BlockState state = getBlockState(pos);
        FluidState fluid = getFluidState(pos);
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        VoxelShape blockShape = context.getBlockShape(state, this, pos);
        // The hit face is taken from the block shape alone; the game also clips the state's
        // interaction shape and, when that is hit nearer, uses that shape's face instead.
        BlockHitResult blockHit = blockShape.clip(from, to, pos);
        VoxelShape fluidShape = context.getFluidShape(fluid, this, pos);
        BlockHitResult fluidHit = fluidShape.clip(from, to, pos);
        if (blockHit == null) {
            return fluidHit;
        }
        if (fluidHit == null) {
            return blockHit;
        }
        return from.distanceToSqr(blockHit.getLocation()) <= from.distanceToSqr(fluidHit.getLocation()) ? blockHit : fluidHit;
    }
}
