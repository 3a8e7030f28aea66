// Stand-in for net.minecraft.server.level.ServerEntity (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.server.level;

import java.util.function.Consumer;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

/** The server's tracker of one entity for clients; nothing is tracked in the stand-in. */
public class ServerEntity {
    /**
     * Ignores every argument, unlike Minecraft.
     */
    public ServerEntity(ServerLevel level, Entity entity, int updateInterval, boolean trackDelta, Consumer<Packet<?>> broadcast) {
    }
}
