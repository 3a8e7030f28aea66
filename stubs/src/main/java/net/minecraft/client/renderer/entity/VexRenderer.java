// Stand-in for net.minecraft.client.renderer.entity.VexRenderer (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.VexModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Vex;

public class VexRenderer extends MobRenderer<Vex, VexModel> {
    private static final ResourceLocation VEX_LOCATION = ResourceLocation.withDefaultNamespace("textures/entity/illager/vex.png");

    public VexRenderer(EntityRendererProvider.Context context) {
        super(context, new VexModel(context.bakeLayer(ModelLayers.VEX)), 0.3F);
    }

    @Override
    public ResourceLocation getTextureLocation(Vex entity) {
        // Always the plain texture; the game switches textures while the vex charges.
        return VEX_LOCATION;
    }
}
