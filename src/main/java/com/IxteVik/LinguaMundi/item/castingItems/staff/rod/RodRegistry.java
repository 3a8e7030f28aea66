/*
 * Keeps rod entries keyed both by string id and by item. Entries are added through register until
 * freeze is called, and read through the lookup methods. The two maps are always written together,
 * so each id maps to one item and that item maps back to the same id.
 */
package com.IxteVik.LinguaMundi.item.castingItems.staff.rod;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

/**
 * Static registry of rod items, looked up by id and by item.
 * Once frozen, no further registrations are accepted.
 */
public final class RodRegistry {

    private RodRegistry() {}

    public record Entry(String id, Item item, RodStats stats) {}

    // Insertion-ordered.
    private static final Map<String, Entry>    BY_ID   = new LinkedHashMap<>();
    private static final Map<Item, String>     ID_BY_ITEM = new LinkedHashMap<>();
    /**
     * Set once by freeze and never cleared, so every register call must come before it.
     */
    private static boolean FROZEN = false;

    /**
     * All checks run before either map is written, so a rejected call leaves both maps untouched.
     */
    public static void register(String id, ItemLike itemLike, RodStats stats) {
        if (FROZEN) throw new IllegalStateException("RodRegistry is frozen");
        Item item = itemLike.asItem();
        if (BY_ID.containsKey(id))
            throw new IllegalArgumentException("Duplicate rod id: " + id);
        if (ID_BY_ITEM.containsKey(item))
            throw new IllegalArgumentException("Item already registered as rod: " + item);
        Entry e = new Entry(id, item, stats);
        BY_ID.put(id, e);
        ID_BY_ITEM.put(item, id);
    }

    public static void freeze() { FROZEN = true; }

    public static Entry get(String id)             { return BY_ID.get(id); }
    public static RodStats stats(String id) {
        Entry e = BY_ID.get(id);
        // An unknown id gets RodStats.DEFAULT rather than null, unlike get and item.
        return e == null ? RodStats.DEFAULT : e.stats();
    }
    public static Item item(String id) {
        Entry e = BY_ID.get(id);
        return e == null ? null : e.item();
    }
    public static String idOf(Item item)           { return ID_BY_ITEM.get(item); }
}
