// Stand-in for net.minecraft.world.InteractionHand (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
