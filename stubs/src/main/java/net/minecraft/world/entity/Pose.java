// Stand-in for net.minecraft.world.entity.Pose (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.entity;

public enum Pose {
    STANDING,
    FALL_FLYING,
    SLEEPING,
    SWIMMING,
    SPIN_ATTACK,
    CROUCHING,
    LONG_JUMPING,
    DYING
}
