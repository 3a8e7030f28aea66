// Stand-in for net.minecraft.server.level.ChunkMap (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.ChunkPos;

/** Which players see which chunks: those within the server's view distance (10 chunks). */
public class ChunkMap {
    /**
     * Fixed here; Minecraft uses the server's configured view distance.
     */
    private static final int VIEW_DISTANCE = 10;

    private final ServerLevel level;

    ChunkMap(ServerLevel level) {
        this.level = level;
    }

    /** Players tracking the chunk; with onlyOnBoundary, only those for whom it is at the edge of their view. */
    public List<ServerPlayer> getPlayers(ChunkPos pos, boolean onlyOnBoundary) {
        List<ServerPlayer> result = new ArrayList<>();
        for (ServerPlayer player : level.players()) {
            int dx = Math.abs((player.blockPosition().getX() >> 4) - pos.x);
            int dz = Math.abs((player.blockPosition().getZ() >> 4) - pos.z);
            int distance = Math.max(dx, dz);
            if (onlyOnBoundary ? distance == VIEW_DISTANCE : distance <= VIEW_DISTANCE) {
                result.add(player);
            }
        }
        return result;
    }
}
