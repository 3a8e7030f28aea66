// Stand-in for net.minecraft.client.resources.model.ModelState (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.resources.model;

/**
 * Empty here, unlike the game's, which declares getRotation and isUvLocked.
 */
public interface ModelState {
}
