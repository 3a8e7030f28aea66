package com.IxteVik.LinguaMundi.spellUtil.chunks;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;

/**
 * Chunk loader with a silent-TTL based lifecycle
 */
public final class LinguaMundiChunkLoader {

    /**
     * The constructor is private because this class only has static state and methods.
     */
    private LinguaMundiChunkLoader() {}

    /**
     * 20 ticks in a real second.
     */
    private static final int TICKS_PER_SECOND = 20;

    /** 3 seconds */
    private static final int TTL_TICKS = 3 * TICKS_PER_SECOND; 

    /**
     * Chunk state
     */
    private record Entry(int ttl) {
        /**
         * Entries are immutable records, so refreshing the TTL means replacing the entry.
         */
        Entry withTTL(int newTtl) { return new Entry(newTtl); }
    }

    /**
     * Tracks the state of loaded chunks for each level (server),
     * keyed by packed chunk position.
     */
    private static final Map<ServerLevel, Long2ObjectMap<Entry>> PER_LEVEL = new ConcurrentHashMap<>();

    /**
     * Gets or creates the map of chunk states for the given level (server)
     * @param level The ServerLevel to get the map for.
     * @return The map of chunk states for the level
     */
    private static Long2ObjectMap<Entry> getMap(ServerLevel level) {
      // Each level gets its own map. The outer map is concurrent, but the inner fastutil maps are
      // not synchronized.
      return PER_LEVEL.computeIfAbsent(level,
               l -> new Long2ObjectOpenHashMap<>());
    }

    /**
     * Requests a chunk to be loaded, or refreshes its TTL if already loaded
     * @param level The level the chunk is in
     * @param pos The chunk position
     */
    public static void requestChunk(ServerLevel level, ChunkPos pos) {
      Long2ObjectMap<Entry> map = getMap(level);
      long key = pos.toLong();

      Entry entry = map.get(key);
      // The chunk is forced only on its first request; later requests only reset the countdown.
      if (entry == null) {
          // If the chunk is not in the map, create a new entry
          map.put(key, new Entry(TTL_TICKS));
          addTicket(level, pos, key);
      } else {
          // If the chunk is already in the map, update its TTL
          map.put(key, entry.withTTL(TTL_TICKS));
      }
    }

    /**
     * Chunk ticket helpers
     */
    private static void addTicket(ServerLevel level, ChunkPos pos, long key) {
      // Use vanilla API (boolean forced)
      level.setChunkForced(pos.x, pos.z, true);
    }

    /**
     * This turns off the chunk's forced flag whether or not this loader was the one that set it.
     */
    private static void removeTicket(ServerLevel level, ChunkPos pos, long key) {
      level.setChunkForced(pos.x, pos.z, false);
    }

   /**
     * Counts down each chunk's TTL and releases chunks whose TTL has run out.
     */
    public static void tick(ServerLevel level) {
      Long2ObjectMap<Entry> map = PER_LEVEL.get(level);
      if (map == null || map.isEmpty()) return;

      var it   = map.long2ObjectEntrySet().iterator();
      while (it.hasNext()) {
          Long2ObjectMap.Entry<Entry> e = it.next();
          long key              = e.getLongKey();
          Entry entry           = e.getValue();

          // The TTL goes down by one on each call. Starting from 60 and with no refresh, the chunk
          // is released on the 60th tick after the last request.
          int newTTL = entry.ttl() - 1;
          if (newTTL <= 0) {
              ChunkPos pos = new ChunkPos(key);
              removeTicket(level, pos, key);
              // Removing through the iterator keeps the iteration valid while the entry is
              // deleted.
              it.remove();
          } else {
              e.setValue(entry.withTTL(newTTL));
          }
      }
    }

    /**
     * World-unloading cleanup.
     */
    public static void onLevelUnload(ServerLevel level) {
      // Removing the level's map first means later ticks for this level find nothing and return
      // right away.
      Long2ObjectMap<Entry> map = PER_LEVEL.remove(level);
      if (map == null) return;

      for (var it = map.long2ObjectEntrySet().iterator(); it.hasNext(); ) {
          Long2ObjectMap.Entry<Entry> e = it.next();
          long key              = e.getLongKey();
          ChunkPos pos          = new ChunkPos(key);
          // Every forced flag is released as the level unloads so that none remain set afterwards.
          removeTicket(level, pos, key);
      }
    }
}
