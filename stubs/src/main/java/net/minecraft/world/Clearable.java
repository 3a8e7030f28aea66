// Stand-in for net.minecraft.world.Clearable (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world;

public interface Clearable {
    void clearContent();
}
