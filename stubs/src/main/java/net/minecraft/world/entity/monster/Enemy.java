// Stand-in for net.minecraft.world.entity.monster.Enemy (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.entity.monster;

/** Marks hostile mobs. */
public interface Enemy {
}
