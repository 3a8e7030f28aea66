// Stand-in for net.minecraft.client.renderer.entity.player.PlayerRenderer (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    public PlayerRenderer(EntityRendererProvider.Context context, boolean useSlimModel) {
        // Adds no layers; the game's player renderer adds armor, held-item, cape and other layers
        // here.
        super(context, new PlayerModel<>(context.bakeLayer(useSlimModel ? ModelLayers.PLAYER_SLIM : ModelLayers.PLAYER), useSlimModel), 0.5F);
    }

    @Override
    public ResourceLocation getTextureLocation(AbstractClientPlayer entity) {
        return entity.getSkin().texture();
    }
}
