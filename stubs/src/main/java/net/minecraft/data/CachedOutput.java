// Stand-in for net.minecraft.data.CachedOutput (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.data;

/** Where data providers write files; the stand-in's data providers write nothing. */
public interface CachedOutput {
}
