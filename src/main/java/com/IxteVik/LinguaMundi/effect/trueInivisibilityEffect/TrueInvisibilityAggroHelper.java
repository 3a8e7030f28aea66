/*
 * Removes hostility toward one entity from the mobs around it. clearNearbyAggro filters the mobs
 * in an inflated bounding box with isMobAggroedAt and hands each match to clearMobAggro.
 * clearMobAggro resets the vanilla target fields, neutral-mob anger, running goals and any brain
 * memories that point at the entity. Both checks compare by UUID through sameEntity, so a
 * different instance of the same entity still matches. Every method is static and works on a
 * ServerLevel.
 */
package com.IxteVik.LinguaMundi.effect.trueInivisibilityEffect;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.phys.AABB;

public final class TrueInvisibilityAggroHelper {

    private TrueInvisibilityAggroHelper() {
    }

    public static void clearNearbyAggro(ServerLevel level, LivingEntity invisibleEntity, double radius) {
        // inflate grows the box by radius on every side. A radius of 40 therefore searches a box
        // about 80 blocks wider than the entity, not a sphere.
        AABB box = invisibleEntity.getBoundingBox().inflate(radius);
        // The predicate runs inside the entity query, so only mobs with some tie to the entity are
        // returned and cleared.
        List<Mob> nearbyMobs = level.getEntitiesOfClass(
                Mob.class,
                box,
                mob -> isMobAggroedAt(mob, invisibleEntity)
        );

        for (Mob mob : nearbyMobs) {
            clearMobAggro(mob, invisibleEntity);
        }
    }

    /**
     * Each field or memory is reset only when it refers to the given entity, so targets and
     * memories aimed at other entities are kept. The exception is the goal step.
     */
    public static void clearMobAggro(Mob mob, LivingEntity invisibleEntity) {
        UUID invisibleUUID = invisibleEntity.getUUID();

        // Basic mob targeting.
        if (sameEntity(mob.getTarget(), invisibleUUID)) {
            mob.setTarget(null);
        }

        if (sameEntity(mob.getLastHurtByMob(), invisibleUUID)) {
            mob.setLastHurtByMob(null);
        }

        if (sameEntity(mob.getLastHurtMob(), invisibleUUID)) {
            mob.setLastHurtMob(null);
        }

        // Anger-over-time.
        if (mob instanceof NeutralMob neutralMob) {
            UUID angerTarget = neutralMob.getPersistentAngerTarget();
            if (invisibleUUID.equals(angerTarget)) {
                neutralMob.setPersistentAngerTarget(null);
                // The anger time is zeroed together with the target, so no remaining anger
                // countdown is left behind.
                neutralMob.setRemainingPersistentAngerTime(0);
            }
        }

        // Stop all currently running AI goals of the mob.
        stopRunningGoals(mob.targetSelector);
        // Both selectors are walked, so every running goal stops, including goals aimed at
        // entities other than the invisible one.
        stopRunningGoals(mob.goalSelector);

        // Safe generic brain cleanup.
        Brain<?> brain = mob.getBrain();

        // Brain.getMemory fails for memory types the brain does not register. hasMemoryValue
        // guards each read so that mobs without these memories are passed over.
        if (brain.hasMemoryValue(MemoryModuleType.ATTACK_TARGET)) {
            LivingEntity attackTarget = brain.getMemory(MemoryModuleType.ATTACK_TARGET).orElse(null);
            if (sameEntity(attackTarget, invisibleUUID)) {
                brain.eraseMemory(MemoryModuleType.ATTACK_TARGET);
            }
        }

        if (brain.hasMemoryValue(MemoryModuleType.ANGRY_AT)) {
            // ANGRY_AT stores a UUID rather than an entity, so it is compared directly instead of
            // through sameEntity.
            UUID angryAt = brain.getMemory(MemoryModuleType.ANGRY_AT).orElse(null);
            if (invisibleUUID.equals(angryAt)) {
                brain.eraseMemory(MemoryModuleType.ANGRY_AT);
            }
        }

        if (brain.hasMemoryValue(MemoryModuleType.HURT_BY_ENTITY)) {
            LivingEntity hurtBy = brain.getMemory(MemoryModuleType.HURT_BY_ENTITY).orElse(null);
            if (sameEntity(hurtBy, invisibleUUID)) {
                brain.eraseMemory(MemoryModuleType.HURT_BY_ENTITY);
            }
        }
    }

    /**
     * Walks every registered goal and stops only the running ones, leaving idle goals as they are.
     */
    private static void stopRunningGoals(GoalSelector goalSelector) {
        for (WrappedGoal goal : goalSelector.getAvailableGoals()) {
            if (goal.isRunning()) {
                goal.stop();
            }
        }
    }

    /**
     * Checks the same fields and memories that clearMobAggro resets, returning true at the first
     * one that points at the entity. A mob that matches none of them is left out of the query.
     */
    private static boolean isMobAggroedAt(Mob mob, LivingEntity invisibleEntity) {
        UUID invisibleUUID = invisibleEntity.getUUID();

        if (sameEntity(mob.getTarget(), invisibleUUID)) {
            return true;
        }

        if (sameEntity(mob.getLastHurtByMob(), invisibleUUID)) {
            return true;
        }

        if (sameEntity(mob.getLastHurtMob(), invisibleUUID)) {
            return true;
        }

        if (mob instanceof NeutralMob neutralMob
                && invisibleUUID.equals(neutralMob.getPersistentAngerTarget())) {
            return true;
        }

        Brain<?> brain = mob.getBrain();

        if (brain.hasMemoryValue(MemoryModuleType.ATTACK_TARGET)) {
            LivingEntity attackTarget = brain.getMemory(MemoryModuleType.ATTACK_TARGET).orElse(null);
            if (sameEntity(attackTarget, invisibleUUID)) {
                return true;
            }
        }

        if (brain.hasMemoryValue(MemoryModuleType.ANGRY_AT)) {
            UUID angryAt = brain.getMemory(MemoryModuleType.ANGRY_AT).orElse(null);
            if (invisibleUUID.equals(angryAt)) {
                return true;
            }
        }

        if (brain.hasMemoryValue(MemoryModuleType.HURT_BY_ENTITY)) {
            LivingEntity hurtBy = brain.getMemory(MemoryModuleType.HURT_BY_ENTITY).orElse(null);
            // This is the last check, so its result is returned as is.
            return sameEntity(hurtBy, invisibleUUID);
        }

        return false;
    }

    /**
     * A null entity counts as no match, so empty targets and absent memories never match.
     */
    private static boolean sameEntity(Entity entity, UUID uuid) {
        return entity != null && entity.getUUID().equals(uuid);
    }
}
