// Stand-in for net.minecraft.commands.arguments.EntityArgument (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

/** A player argument: a name or a selector (@s, @p, @a, @r), resolved against the server's players when read. */
public class EntityArgument implements ArgumentType<EntitySelector> {
    private static final SimpleCommandExceptionType ERROR_NOT_SINGLE_PLAYER =
            new SimpleCommandExceptionType(new LiteralMessage("Only one player is allowed, but the provided selector allows more than one"));
    private static final SimpleCommandExceptionType ERROR_ONLY_PLAYERS_ALLOWED =
            new SimpleCommandExceptionType(new LiteralMessage("Only players may be affected by this command, but the provided selector includes entities"));
    private static final SimpleCommandExceptionType ERROR_UNKNOWN_SELECTOR =
            new SimpleCommandExceptionType(new LiteralMessage("Unknown selector type"));
    private static final SimpleCommandExceptionType ERROR_INVALID_NAME =
            new SimpleCommandExceptionType(new LiteralMessage("Invalid name or UUID"));

    private final boolean single;
    private final boolean playersOnly;

    private EntityArgument(boolean single, boolean playersOnly) {
        this.single = single;
        this.playersOnly = playersOnly;
    }

    public static EntityArgument player() {
        return new EntityArgument(true, true);
    }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).findSinglePlayer(context.getSource());
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        EntitySelector selector;
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            char kind = reader.canRead() ? reader.read() : 0;
            // s, p, a, r or e
            if ("spare".indexOf(kind) < 0 || kind == 0 || reader.canRead() && reader.peek() != ' ') {
                reader.setCursor(start);
                throw ERROR_UNKNOWN_SELECTOR.createWithContext(reader);
            }
            selector = new EntitySelector(null, kind);
        } else {
            String name = reader.readString();
            // Only names up to 16 characters pass, so a UUID, which the game also accepts, fails
            // here with this error.
            if (name.isEmpty() || name.length() > 16) {
                reader.setCursor(start);
                throw ERROR_INVALID_NAME.createWithContext(reader);
            }
            selector = new EntitySelector(name, (char) 0);
        }
        if (this.playersOnly && selector.includesEntities()) {
            reader.setCursor(start);
            throw ERROR_ONLY_PLAYERS_ALLOWED.createWithContext(reader);
        }
        if (this.single && selector.getMaxResults() > 1) {
            reader.setCursor(start);
            throw ERROR_NOT_SINGLE_PLAYER.createWithContext(reader);
        }
        return selector;
    }
}
