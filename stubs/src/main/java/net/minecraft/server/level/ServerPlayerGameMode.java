// Stand-in for net.minecraft.server.level.ServerPlayerGameMode (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.level.GameType;

/** A server player's game mode; changing it updates the player's abilities. */
public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public GameType getGameModeForPlayer() {
        return gameModeForPlayer;
    }

    public boolean changeGameModeForPlayer(GameType gameType) {
        if (gameType == gameModeForPlayer) {
            return false;
        }
        gameModeForPlayer = gameType;
        Abilities abilities = player.getAbilities();
        boolean creative = gameType == GameType.CREATIVE;
        boolean spectator = gameType == GameType.SPECTATOR;
        abilities.instabuild = creative;
        abilities.invulnerable = creative || spectator;
        abilities.mayfly = creative || spectator;
        abilities.flying = spectator || abilities.flying && abilities.mayfly;
        abilities.mayBuild = gameType != GameType.ADVENTURE && !spectator;
        player.onUpdateAbilities();
        return true;
    }
}
