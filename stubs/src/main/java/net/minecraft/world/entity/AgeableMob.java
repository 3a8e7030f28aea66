// Stand-in for net.minecraft.world.entity.AgeableMob (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/**
 * Unlike the game's class, this one has no age and no baby state.
 */
public abstract class AgeableMob extends PathfinderMob {
    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }
}
