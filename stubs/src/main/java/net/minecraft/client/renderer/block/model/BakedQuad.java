// Stand-in for net.minecraft.client.renderer.block.model.BakedQuad (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.renderer.block.model;

/** One baked face of a model; the stand-in bakes no geometry, so none are made. */
public class BakedQuad {
}
