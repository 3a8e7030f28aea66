// Stand-in for net.minecraft.world.entity.projectile.ProjectileUtil (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Hit tests along a projectile's motion: a block raycast, then a sweep over the entities in the way. */
public final class ProjectileUtil {
    private static final float DEFAULT_ENTITY_HIT_RESULT_MARGIN = 0.3F;

    private ProjectileUtil() {
    }

    /** What {@code projectile} hits moving by its motion this tick: the nearest entity before any block, else the block (or a miss). */
    public static HitResult getHitResultOnMoveVector(Entity projectile, Predicate<Entity> filter, ClipContext.Block clipType) {
        Level level = projectile.level();
        Vec3 motion = projectile.getDeltaMovement();
        Vec3 start = projectile.position();
        Vec3 end = start.add(motion);
        HitResult hit = level.clip(new ClipContext(start, end, clipType, ClipContext.Fluid.NONE, projectile));
        if (hit.getType() != HitResult.Type.MISS) {
            end = hit.getLocation();
        }
        EntityHitResult entityHit = getEntityHitResult(level, projectile, start, end,
                projectile.getBoundingBox().expandTowards(motion).inflate(1.0), filter);
        return entityHit != null ? entityHit : hit;
    }

    /** The entity in {@code box} (other than {@code projectile}) whose box, grown by 0.3, the segment start-end meets first. */
    @Nullable
    public static EntityHitResult getEntityHitResult(Level level, Entity projectile, Vec3 start, Vec3 end, AABB box, Predicate<Entity> filter) {
        double best = Double.MAX_VALUE;
        Entity bestEntity = null;
        Vec3 bestPos = null;
        for (Entity entity : level.getEntities(projectile, box, filter)) {
            AABB target = entity.getBoundingBox().inflate(DEFAULT_ENTITY_HIT_RESULT_MARGIN);
            Optional<Vec3> clip = target.clip(start, end);
            if (clip.isPresent()) {
                double distance = start.distanceToSqr(clip.get());
                if (distance < best) {
                    best = distance;
                    bestEntity = entity;
                    bestPos = clip.get();
                }
            }
        }
        return bestEntity == null ? null : new EntityHitResult(bestEntity, bestPos);
    }

    /** Turns the entity a step ({@code speed}, 0..1) toward its direction of motion. */
    public static void rotateTowardsMovement(Entity entity, float speed) {
        Vec3 motion = entity.getDeltaMovement();
        if (motion.lengthSqr() == 0.0) {
            return;
        }
        float yRot = (float) (Mth.atan2(motion.x, motion.z) * 180.0F / (float) Math.PI);
        float xRot = (float) (Mth.atan2(motion.y, motion.horizontalDistance()) * 180.0F / (float) Math.PI);
        entity.setXRot(Mth.lerp(speed, entity.xRotO, entity.xRotO + Mth.wrapDegrees(xRot - entity.xRotO)));
        entity.setYRot(Mth.lerp(speed, entity.yRotO, entity.yRotO + Mth.wrapDegrees(yRot - entity.yRotO)));
    }
}
