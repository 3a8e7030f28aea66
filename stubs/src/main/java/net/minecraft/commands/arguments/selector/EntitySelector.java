// Stand-in for net.minecraft.commands.arguments.selector.EntitySelector (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/**
 * A parsed player selector: a player name, or {@code @s} (the source's own player), {@code @p} (the player nearest
 * the source in its level), {@code @a} (every player) or {@code @r} (one random player).
 */
public class EntitySelector {
    public static final SimpleCommandExceptionType NO_PLAYERS_FOUND =
            new SimpleCommandExceptionType(new LiteralMessage("No player was found"));

    @Nullable
    private final String playerName;
    private final char kind;

    /** kind is the selector letter, or 0 for a player name. */
    public EntitySelector(@Nullable String playerName, char kind) {
        this.playerName = playerName;
        this.kind = kind;
    }

    public int getMaxResults() {
        return this.playerName != null || this.kind == 's' || this.kind == 'p' || this.kind == 'r' ? 1 : Integer.MAX_VALUE;
    }

    public boolean includesEntities() {
        return this.kind == 'e';
    }

    /**
     * No permission check here; the game rejects @ selectors from a source below level 2.
     */
    public List<ServerPlayer> findPlayers(CommandSourceStack source) {
        List<ServerPlayer> all = source.getServer().getPlayerList().getPlayers();
        List<ServerPlayer> found = new ArrayList<>();
        if (this.playerName != null) {
            ServerPlayer player = source.getServer().getPlayerList().getPlayerByName(this.playerName);
            if (player != null) {
                found.add(player);
            }
            return found;
        }
        switch (this.kind) {
            case 's':
                if (source.getEntity() instanceof ServerPlayer self) {
                    found.add(self);
                }
                break;
            case 'p':
                all.stream()
                        .filter(p -> p.level() == source.getLevel())
                        .min(Comparator.comparingDouble(p -> p.distanceToSqr(source.getPosition())))
                        .ifPresent(found::add);
                break;
            case 'r':
                if (!all.isEmpty()) {
                    found.add(all.get(source.getLevel().getRandom().nextInt(all.size())));
                }
                break;
            // Kind e lands here and gives players only, where the game's @e gives every entity.
            default:
                found.addAll(all);
        }
        return found;
    }

    public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> players = findPlayers(source);
        if (players.size() != 1) {
            throw NO_PLAYERS_FOUND.create();
        }
        return players.get(0);
    }
}
