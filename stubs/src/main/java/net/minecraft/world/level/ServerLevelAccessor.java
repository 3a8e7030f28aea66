// Stand-in for net.minecraft.world.level.ServerLevelAccessor (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level;

/**
 * Declares no getLevel(), unlike the game's interface.
 */
public interface ServerLevelAccessor extends LevelAccessor {
}
