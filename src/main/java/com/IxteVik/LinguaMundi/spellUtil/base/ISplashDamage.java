/*
 * Contract for splash damage around a point. Default helpers gather every entity in a cube around
 * the centre and decide which of them the splash may hit.
 */
package com.IxteVik.LinguaMundi.spellUtil.base;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public interface ISplashDamage {

    void doSplashDamage(Vec3 center);

    default List<Entity> getAffected(Level level, Vec3 center, double radius) {
        List<Entity> affected = level.getEntitiesOfClass(
                Entity.class,
                new AABB(
                        center.subtract(radius, radius, radius),
                        center.add(radius, radius, radius)
                )
        );

        return affected;
    }

    default boolean canHitSplash(Entity e){
        // Excludes the implementer itself when it is one of the gathered entities.
        if(e.equals(this)) return false;
        // Living entities are judged only by canBeHitByProjectile. Any other entity must be alive,
        // pickable and not a spectator.
        if(e instanceof LivingEntity){
            return e.canBeHitByProjectile();
        }
        return e.isAlive() && e.isPickable() && !e.isSpectator();
    }
}
