// Stand-in for net.neoforged.neoforge.event.server.ServerStoppingEvent (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.neoforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.Event;

/** Posted on the game bus when the server begins to stop, before its levels unload. */
public class ServerStoppingEvent extends Event {
    private final MinecraftServer server;

    public ServerStoppingEvent(MinecraftServer server) {
        this.server = server;
    }
}
