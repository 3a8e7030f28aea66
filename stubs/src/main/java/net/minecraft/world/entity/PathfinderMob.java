// Stand-in for net.minecraft.world.entity.PathfinderMob (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** A mob that finds paths (no pathfinding in the stand-in). */
public abstract class PathfinderMob extends Mob {
    protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }
}
