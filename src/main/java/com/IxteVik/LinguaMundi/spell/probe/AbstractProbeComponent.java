package com.IxteVik.LinguaMundi.spell.probe;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.RayResult;

import java.util.List;
import java.util.Optional;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Base for ray spells: it traces blocks and entities, reports the nearest hit through a hook, and
 * pushes a RayResult onto the stack.
 */
public abstract class AbstractProbeComponent extends AbstractEffectComponent {

    /**
     * The core logic. Shoots a ray, find targets, and dispatches to sub-methods.
     */
    public void raycast(Level level, SpellCaster caster, SpellVariableStack variableStack, Vec3 origin, Vec3 direction, double range) {
        // Range is clamped to 0..32, so the ray is never longer than 32 blocks. Direction is not
        // normalized here, so its length scales the reach.
        Vec3 end = origin.add(direction.scale(Mth.clamp(range,0,32)));

        // 1. Block Raycast
        BlockHitResult blockHit = level.clip(new ClipContext(
                origin, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, caster.asLivingEntity()
        ));

        // 2. Entity Raycast
        EntityHitResult entityHit = getEntityHit(level, caster.asLivingEntity(), origin, end);

        // 3. Determine which happened first
        Vec3 hitPoint = end;
        boolean hitSomething = false;

        // An entity wins only when it is strictly closer than the block hit; on a tie the block
        // wins.
        if (entityHit != null && (blockHit == null || entityHit.getLocation().distanceTo(origin) < blockHit.getLocation().distanceTo(origin))) {
            // We hit an entity first
            applyEffect(entityHit.getEntity(), entityHit.getLocation(), caster, variableStack);
            hitSomething = true;
            hitPoint = entityHit.getLocation();
        } else if (blockHit != null && blockHit.getType() != HitResult.Type.MISS) {
            // We hit a block first
            onHitBlock(level, blockHit,variableStack);
            hitSomething = true;
            hitPoint = blockHit.getLocation();
        }

        // 4. Miss Logic
        if (!hitSomething) {
            // A miss reports the full-length end point, not the origin.
            onMiss(level, end,variableStack);
        }

        // 5. Visuals
        generateVisual(level, origin, hitPoint);
    }

    /**
     * Detects entities along the ray that are eligible for "hitting".
     */
    private EntityHitResult getEntityHit(Level level, Entity directOwner, Vec3 start, Vec3 end) {
        // The search box is inflated by 1 so entities just off the ray line are still considered.
        AABB box = new AABB(start, end).inflate(1.0D);
        // The caster's own entity is left out, so a probe cannot hit whoever cast it.
        List<Entity> candidates = level.getEntities(directOwner, box, e -> e != directOwner);

        double closest = Double.MAX_VALUE;
        EntityHitResult closestHit = null;

        for (Entity target : candidates) {
            // Check if the specific probe wants to interact with this entity
            if (!canHit(target)) continue;

            // Each target's box is inflated by 0.3 to make thin or fast targets easier to hit.
            AABB targetBox = target.getBoundingBox().inflate(0.3);
            Optional<Vec3> intersection = targetBox.clip(start, end);

            if (intersection.isPresent()) {
                double dist = start.distanceTo(intersection.get());
                if (dist < closest) {
                    closest = dist;
                    closestHit = new EntityHitResult(target, intersection.get());
                }
            }
        }
        // Null when nothing eligible crosses the ray.
        return closestHit;
    }

    // --- Sub-methods for Subclasses to Override ---

    /**
     * Called specifically when a block is impacted.
     */
    public void onHitBlock(Level level, BlockHitResult hit, SpellVariableStack variableStack) {
        variableStack.push(new RayResult(null,hit.getLocation(),false));
    }

    /**
     * Called specifically when an entity is impacted.
     */
    public void applyEffect(Entity target, Vec3 hitPos, SpellCaster caster, SpellVariableStack variableStack) {
        // The pushed position is the entity's own position, not the point where the ray hit it.
        variableStack.push(new RayResult(target,target.position(),false));
    }

    /**
     * Called when the ray travels its full length without hitting anything.
     */
    public void onMiss(Level level, Vec3 pos, SpellVariableStack variableStack) {
        variableStack.push(new RayResult(null,pos,false));
    }

    /**
     * Visual logic (e.g., spawning particles along the ray).
     */
    public void generateVisual(Level level, Vec3 origin, Vec3 end) {}

    /**
     * Filter for what entities this probe can interact with.
     */
    public boolean canHit(Entity e) {
        return true;
    }
}
