// Stand-in for net.minecraft.client.player.AbstractClientPlayer (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/** A player as the client sees it; every stand-in player wears the default wide skin. */
public abstract class AbstractClientPlayer extends Player {
    private static final PlayerSkin DEFAULT_SKIN = new PlayerSkin(
            ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png"), null, null, null, PlayerSkin.Model.WIDE, true);

    /** Stand-in constructor: the player of the given name and profile id at {@code pos} in the client level. */
    public AbstractClientPlayer(ClientLevel clientLevel, BlockPos pos, String name, UUID profileId) {
        super(clientLevel, pos, 0.0F, name);
        this.uuid = profileId;
    }

    public PlayerSkin getSkin() {
        return DEFAULT_SKIN;
    }
}
