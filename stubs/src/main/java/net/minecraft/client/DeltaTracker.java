// Stand-in for net.minecraft.client.DeltaTracker (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client;

/** How far the client is between two game ticks. */
public interface DeltaTracker {
    DeltaTracker ZERO = runsNormally -> 0.0F;

    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
