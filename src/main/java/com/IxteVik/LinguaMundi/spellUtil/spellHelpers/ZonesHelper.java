/*
 * Finds entities within a sphere around a point. select first asks the level for alive,
 * non-spectator entities inside the sphere's bounding cube. It then keeps those whose position
 * lies within the radius and that pass the caller's predicate, orders them nearest first with UUID
 * breaking ties, and caps the count. The predicate constants are ready-made filters to pass to
 * select.
 */
package com.IxteVik.LinguaMundi.spellUtil.spellHelpers;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Entity zone utilities. */
public final class ZonesHelper {
    private ZonesHelper(){}

    /** Core selector: entities in a sphere, matching predicate, sorted by distance, then UUID. */
    public static List<Entity> select(
            Level level,
            Vec3 center,
            double radius,
            Predicate<Entity> pred
    ) {
        // A zero or negative radius returns an empty list without querying the level.
        if (radius <= 0.0) return List.of();
        double r = radius;
        AABB box = new AABB(center.x - r, center.y - r, center.z - r, center.x + r, center.y + r, center.z + r);
        // The null must be typed as Entity to pick the overload taking an excluded entity.
        List<Entity> raw =
                level.getEntities((Entity) null, box,
                        e -> e.isAlive() && !e.isSpectator());

        // Squared distances avoid a square root: with radius 3, a distance² of 9 is kept but 9.01
        // is not. This drops the cube's corners, which lie up to r·√3 away.
        double r2 = r * r;
        // Distance is taken from e.position(), the entity's position point, so an entity whose
        // body overlaps the sphere can still be left out.
        List<Entity> out = raw.stream()
                .filter(e -> e.position().distanceToSqr(center) <= r2)
                .filter(pred)
                .sorted(
                        Comparator.<Entity>comparingDouble(e -> e.position().distanceToSqr(center))
                                .thenComparing(Entity::getUUID)
                )
                .collect(Collectors.toList());

        final int MAX = 256; // safety cap
        // Only the 256 nearest are returned; subList gives a view backed by out.
        return out.size() > MAX ? out.subList(0, MAX) : out;
    }

    // Common filters
    public static final Predicate<Entity> ANY = e -> true;
    public static final Predicate<Entity> LIVING = e -> e instanceof LivingEntity;
    public static final Predicate<Entity> NON_LIVING = e -> !(e instanceof LivingEntity);
    public static final Predicate<Entity> PLAYER = e -> e instanceof Player;
    public static final Predicate<Entity> NON_PLAYER = e -> !(e instanceof Player);
    public static final Predicate<Entity> ANIMAL = e -> e instanceof Animal;
    public static final Predicate<Entity> NON_ANIMAL = e -> !(e instanceof Animal);
    /**
     * HOSTILE tests only for the Enemy interface.
     */
    public static final Predicate<Entity> HOSTILE = e -> e instanceof Enemy;
    public static final Predicate<Entity> NON_HOSTILE = e -> !(e instanceof Enemy);
    public static final Predicate<Entity> ITEM_ENTITY = e -> e instanceof ItemEntity;
    public static final Predicate<Entity> NON_ITEM = e -> !(e instanceof ItemEntity);

}
