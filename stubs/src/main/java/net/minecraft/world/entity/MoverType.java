// Stand-in for net.minecraft.world.entity.MoverType (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.entity;

public enum MoverType {
    SELF,
    PLAYER,
    PISTON,
    SHULKER_BOX,
    SHULKER
}
