// Stand-in for net.minecraft.world.level.CollisionGetter (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;

/** Collision against block shapes (entities do not block each other in the stand-in). */
public interface CollisionGetter extends BlockGetter {
    WorldBorder getWorldBorder();

    default boolean noCollision(AABB box) {
        return noCollision(null, box);
    }

    default boolean noCollision(@Nullable Entity entity, AABB box) {
        CollisionContext context = entity == null ? CollisionContext.empty() : CollisionContext.of(entity);
        int x1 = Mth.floor(box.minX - 1.0E-7) - 1;
        int y1 = Mth.floor(box.minY - 1.0E-7) - 1;
        int z1 = Mth.floor(box.minZ - 1.0E-7) - 1;
        int x2 = Mth.floor(box.maxX + 1.0E-7) + 1;
        int y2 = Mth.floor(box.maxY + 1.0E-7) + 1;
        int z2 = Mth.floor(box.maxZ + 1.0E-7) + 1;
        for (BlockPos pos : BlockPos.betweenClosed(x1, y1, z1, x2, y2, z2)) {
            BlockState state = getBlockState(pos);
            if (state.isAir()) {
                continue;
            }
            for (AABB part : state.getCollisionShape(this, pos, context).toAabbs()) {
                if (part.move(pos).intersects(box)) {
                    return false;
                }
            }
        }
        // Unlike the game, this never checks the world border, even when an entity is given.
        return true;
    }
}
