// Stand-in for net.minecraft.server.level.ServerChunkCache (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;

/** The level's chunk source. Every chunk is loaded in the stand-in; block changes need no sending. */
public class ServerChunkCache {
    public final ChunkMap chunkMap;
    private final ServerLevel level;

    public ServerChunkCache(ServerLevel level) {
        this.level = level;
        this.chunkMap = new ChunkMap(level);
    }

    /**
     * Empty here; Minecraft sends the change to watching clients.
     */
    public void blockChanged(BlockPos pos) {
    }
}
