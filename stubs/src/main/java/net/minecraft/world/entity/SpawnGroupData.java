// Stand-in for net.minecraft.world.entity.SpawnGroupData (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
