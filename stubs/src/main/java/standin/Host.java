// Stand-in host: does what NeoForge does when it loads this mod, written for this project's build and runs.
package standin;

import javax.annotation.Nullable;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;

/**
 * What {@link Launcher#start()} made: the mod's bus and container, the integrated server with its one level and
 * player, and (for the CLIENT dist) the client's level and player.
 */
public final class Host {
    public final Dist dist;
    public final IEventBus modBus;
    public final ModContainer container;
    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;
    @Nullable
    public final ClientLevel clientLevel;
    @Nullable
    public final LocalPlayer clientPlayer;

    Host(Dist dist, IEventBus modBus, ModContainer container, MinecraftServer server, ServerPlayer player,
            @Nullable ClientLevel clientLevel, @Nullable LocalPlayer clientPlayer) {
        this.dist = dist;
        this.modBus = modBus;
        this.container = container;
        this.server = server;
        this.level = server.overworld();
        this.player = player;
        this.clientLevel = clientLevel;
        this.clientPlayer = clientPlayer;
    }

    /** Runs {@code ticks} game ticks: each a server tick, then (CLIENT dist) a client tick. */
    public void tick(int ticks) {
        // Ticks run back to back with no wait between them, unlike the game's server loop, which
        // paces them at 20 per second.
        for (int i = 0; i < ticks; i++) {
            server.tickServer(() -> true);
            if (dist == Dist.CLIENT) {
                ClientHost.tickClient();
            }
        }
    }
}
