// Stand-in for net.minecraft.client.player.LocalPlayer (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;

/** The client's own player ({@code Minecraft.getInstance().player}). */
public class LocalPlayer extends AbstractClientPlayer {
    /** Stand-in constructor: the host makes the one local player. */
    public LocalPlayer(ClientLevel level, BlockPos pos, String name, UUID profileId) {
        super(level, pos, name, profileId);
    }

    /** Closes the open menu and, on the client, its screen. */
    @Override
    public void closeContainer() {
        // Sends no close packet, unlike the game's LocalPlayer.
        super.closeContainer();
        Minecraft.getInstance().setScreen(null);
    }
}
