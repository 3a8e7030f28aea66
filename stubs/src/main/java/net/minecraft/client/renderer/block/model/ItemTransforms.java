// Stand-in for net.minecraft.client.renderer.block.model.ItemTransforms (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.renderer.block.model;

/** Per-display-context transforms of an item model; the stand-in keeps none. */
public class ItemTransforms {
    public static final ItemTransforms NO_TRANSFORMS = new ItemTransforms();
}
