// Stand-in for net.minecraft.world.entity.RelativeMovement (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.entity;

/** Which parts of a teleport are relative to the current position/rotation. */
public enum RelativeMovement {
    X,
    Y,
    Z,
    Y_ROT,
    X_ROT
}
