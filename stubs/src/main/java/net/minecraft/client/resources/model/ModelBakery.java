// Stand-in for net.minecraft.client.resources.model.ModelBakery (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.resources.model;

/** Bakes models from their JSON; the stand-in bakes nothing itself (see {@link ModelManager}). */
public class ModelBakery {
}
