// Stand-in for net.minecraft.world.level.material.PushReaction (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.material;

public enum PushReaction {
    NORMAL,
    DESTROY,
    BLOCK,
    IGNORE,
    PUSH_ONLY
}
