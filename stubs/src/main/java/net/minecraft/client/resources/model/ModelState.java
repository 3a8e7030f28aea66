// Stand-in for net.minecraft.client.resources.model.ModelState (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.resources.model;

import com.mojang.math.Transformation;

public interface ModelState {
    default Transformation getRotation() {
        return Transformation.identity();
    }

    default boolean isUvLocked() {
        return false;
    }
}
