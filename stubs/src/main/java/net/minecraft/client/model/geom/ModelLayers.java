// Stand-in for net.minecraft.client.model.geom.ModelLayers (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation ELYTRA = main("elytra");
    public static final ModelLayerLocation PLAYER = main("player");
    public static final ModelLayerLocation PLAYER_SLIM = main("player_slim");
    public static final ModelLayerLocation VEX = main("vex");

    private static ModelLayerLocation main(String model) {
        return new ModelLayerLocation(ResourceLocation.withDefaultNamespace(model), "main");
    }
}
