package com.IxteVik.LinguaMundi.item.castingItems.staff.cap;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

/**
 * Central registry for Caps (id → Item + stats).
 */
public final class CapRegistry {
    private CapRegistry() {}

    public record Entry(String id, Item item, CapStats stats) {}

    /**
     * Insertion order is kept, so iterating this map yields caps in the order they were
     * registered.
     */
    private static final Map<String, Entry> BY_ID = new LinkedHashMap<>();
    /**
     * Reverse index; re-registering an id under a new item leaves the old item still mapped to
     * that id here.
     */
    private static final Map<Item, String> ID_BY_ITEM = new LinkedHashMap<>();

    /** Register (or replace) a cap. */
    public static void register(String id, ItemLike itemLike, CapStats stats) {
        Item item = itemLike.asItem();
        Entry e = new Entry(id, item, stats);
        // A repeated id replaces the earlier entry.
        BY_ID.put(id, e);
        ID_BY_ITEM.put(item, id);
    }

    @Nullable public static Entry get(String id) { return BY_ID.get(id); }

    /** Fetch stats or DEFAULT when absent. */
    public static CapStats stats(String id) {
        Entry e = BY_ID.get(id);
        // Unknown or null-mapped ids get DEFAULT (cooldown x1.0, durability 0) instead of null.
        return (e == null) ? CapStats.DEFAULT : e.stats();
    }

    /** Convenience: resolve an Item for a cap id (or null if unknown). */
    @Nullable public static Item item(String id) {
        Entry e = BY_ID.get(id);
        return (e == null) ? null : e.item();
    }

    /** Reverse lookup (Item → id). Returns null if not a registered cap. */
    @Nullable public static String idOf(Item item) {
        return ID_BY_ITEM.get(item);
    }
}
