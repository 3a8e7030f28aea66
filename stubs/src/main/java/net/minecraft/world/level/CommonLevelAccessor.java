// Stand-in for net.minecraft.world.level.CommonLevelAccessor (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level;

public interface CommonLevelAccessor extends EntityGetter, LevelReader, LevelWriter {
}
