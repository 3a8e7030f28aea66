// Stand-in for net.minecraft.commands.CommandSourceStack (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.commands;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

/**
 * Who runs a command, where, and with which permission level. Feedback goes to the {@link CommandSource}; when
 * that is {@link CommandSource#NULL} and the entity is a player, to that player's chat. Every message sent is also
 * kept in {@link #getReceivedMessages()}.
 */
public class CommandSourceStack {
    private static final SimpleCommandExceptionType ERROR_NOT_PLAYER =
            new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));
    private static final SimpleCommandExceptionType ERROR_NOT_ENTITY =
            new SimpleCommandExceptionType(new LiteralMessage("An entity is required to run this command here"));

    private final CommandSource source;
    private final Vec3 worldPosition;
    private final Vec2 rotation;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String textName;
    private final Component displayName;
    private final MinecraftServer server;
    @Nullable
    private final Entity entity;
    private final List<Component> receivedMessages = new ArrayList<>();

    public CommandSourceStack(CommandSource source, Vec3 worldPosition, Vec2 rotation, ServerLevel level, int permissionLevel,
                              String textName, Component displayName, MinecraftServer server, @Nullable Entity entity) {
        this.source = source;
        this.worldPosition = worldPosition;
        this.rotation = rotation;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.displayName = displayName;
        this.server = server;
        this.entity = entity;
    }

    public boolean hasPermission(int level) {
        return this.permissionLevel >= level;
    }

    public Vec3 getPosition() {
        return this.worldPosition;
    }

    public ServerLevel getLevel() {
        return this.level;
    }

    public MinecraftServer getServer() {
        return this.server;
    }

    @Nullable
    public Entity getEntity() {
        return this.entity;
    }

    /**
     * allowLogging is ignored and the supplier is called even when no one gets the message; the
     * game calls it only when sending and, for allowLogging, also relays the message to operators.
     */
    public void sendSuccess(Supplier<Component> messageSupplier, boolean allowLogging) {
        deliver(messageSupplier.get(), this.source.acceptsSuccess());
    }

    public void sendFailure(Component message) {
        deliver(Component.empty().append(message).withStyle(ChatFormatting.RED), this.source.acceptsFailure());
    }

    private void deliver(Component message, boolean sourceAccepts) {
        this.receivedMessages.add(message);
        if (this.source != CommandSource.NULL) {
            if (sourceAccepts) {
                this.source.sendSystemMessage(message);
            }
        } else if (this.entity instanceof Player player) {
            player.sendSystemMessage(message);
        }
    }

    /** Stand-in only (for the host and tests): every feedback message this source was sent, oldest first. */
    public List<Component> getReceivedMessages() {
        return Collections.unmodifiableList(this.receivedMessages);
    }
}
