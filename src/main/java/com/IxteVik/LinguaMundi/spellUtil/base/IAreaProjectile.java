/*
 * Contract for area effects: implementers apply their effect to a list of entities, and a default
 * helper gathers nearby entities.
 */
package com.IxteVik.LinguaMundi.spellUtil.base;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public interface IAreaProjectile {

    void doEffectOnList(List<Entity> entities);

    default List<Entity> getAffected(Level level, Vec3 center, double radius) {
        // The box is a cube reaching radius on each axis, so corners farther than radius are
        // included. Radius 3 gives a 6-block span per axis.
        List<Entity> affected = level.getEntitiesOfClass(
                Entity.class,
                new AABB(
                        center.subtract(radius, radius, radius),
                        center.add(radius, radius, radius)
                )
        );

        return affected;
    }
}
