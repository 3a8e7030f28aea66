// Stand-in for net.minecraft.server.MinecraftServer (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;
import java.util.function.BooleanSupplier;
import javax.annotation.Nullable;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * The (integrated) server: one overworld {@link ServerLevel}, the player list, the command dispatcher, the
 * advancements and the registries. Everything runs on the calling thread, which is the server thread.
 */
public abstract class MinecraftServer {
    private final RegistryAccess.Frozen registryAccess;
    private final Commands commands;
    private final PotionBrewing potionBrewing;
    private final ServerAdvancementManager advancements;
    private final ServerLevel overworld;
    private final PlayerList playerList;
    private final Queue<Runnable> pendingTasks = new ArrayDeque<>();
    private int runningTasks;
    private int tickCount;
    private boolean running = true;

    /** The host's way to start a server; it becomes {@link ServerLifecycleHooks#getCurrentServer()}. */
    protected MinecraftServer(RegistryAccess.Frozen registryAccess, Commands commands, PotionBrewing potionBrewing, ServerAdvancementManager advancements) {
        this.registryAccess = registryAccess;
        this.commands = commands;
        this.potionBrewing = potionBrewing;
        this.advancements = advancements;
        ServerLifecycleHooks.handleServerAboutToStart(this);
        this.overworld = new ServerLevel(this);
        this.playerList = new PlayerList(this) {
        };
    }

    /** The brewing recipes the server brews with. */
    public PotionBrewing potionBrewing() {
        return potionBrewing;
    }

    /**
     * One server tick: ServerTickEvent.Pre; for the level LevelTickEvent.Pre, {@code level.tick}, LevelTickEvent.Post;
     * then each player's tick between PlayerTickEvent.Pre and Post; ServerTickEvent.Post; then the queued tasks.
     */
    public void tickServer(BooleanSupplier hasTimeLeft) {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(hasTimeLeft, this));
        tickCount++;
        tickChildren(hasTimeLeft);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(hasTimeLeft, this));
        // Queued tasks run straight after each tick here; the real server drains them in its main
        // loop between ticks.
        runAllTasks();
    }

    protected void tickChildren(BooleanSupplier hasTimeLeft) {
        for (ServerLevel level : getAllLevels()) {
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(hasTimeLeft, level));
            level.tick(hasTimeLeft);
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(hasTimeLeft, level));
        }
        for (ServerPlayer player : List.copyOf(playerList.getPlayers())) {
            if (player.isRemoved()) {
                continue;
            }
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player));
            player.tick();
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        }
    }

    /** Stops the server: ServerStoppingEvent is posted, its level is unloaded and it is no longer the current server. */
    public void stopServer() {
        if (!running) {
            return;
        }
        running = false;
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(this));
        for (ServerLevel level : getAllLevels()) {
            NeoForge.EVENT_BUS.post(new LevelEvent.Unload(level));
        }
        ServerLifecycleHooks.handleServerStopped(this);
    }

    public int getTickCount() {
        return tickCount;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    @Nullable
    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        // Only the overworld exists here, so any other dimension gives null; the real server keeps
        // one level per loaded dimension.
        return overworld.dimension().equals(dimension) ? overworld : null;
    }

    public Iterable<ServerLevel> getAllLevels() {
        return List.of(overworld);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    public RegistryAccess.Frozen registryAccess() {
        return registryAccess;
    }

    /** Runs the queued tasks, including those they queue. */
    public void runAllTasks() {
        Runnable task;
        while ((task = pendingTasks.poll()) != null) {
            runningTasks++;
            try {
                task.run();
            } finally {
                runningTasks--;
            }
        }
    }
}
