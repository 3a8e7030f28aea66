/*
 * Keeps a per-player count of discovered spells in the player's persistent data and feeds each
 * increase into two counter-style advancements through AdvancementsUtil. Every accessor goes
 * through getPersistedTag, which creates the mod's root compound on first use. The counter is
 * stored inside that root compound. Increments stop once the count reaches the master target, but
 * setDiscoveredSpellsCount can store any non-negative value.
 */
package com.IxteVik.LinguaMundi.spellUtil.advancements;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public final class AdvancementsProgress {
    private AdvancementsProgress() {}

    private static final String ROOT_TAG = "lingua_mundi";
    private static final String DISCOVERING_SPELLS_KEY = ROOT_TAG + ".discovering_spells_count";

    private static final int EXPERIENCED_DISC_TARGET = 10;
    /**
     * The count at which incrementDiscoveredSpells stops raising the counter.
     */
    private static final int MASTER_DISC_TARGET = 65;

    private static final ResourceLocation EXPERIENCED_DISC_ADV = ResourceLocation.fromNamespaceAndPath(ROOT_TAG, "experienced_discovery");
    private static final ResourceLocation MASTER_DISC_ADV = ResourceLocation.fromNamespaceAndPath(ROOT_TAG, "master_discovery");

    /* ===================== Public API ===================== */

    public static int getDiscoveredSpellsCount(ServerPlayer player) {
        CompoundTag persisted = getPersistedTag(player);
        // getInt yields 0 for an absent key, so a player who has never discovered a spell reads 0.
        return persisted.getInt(DISCOVERING_SPELLS_KEY);
    }

    public static void setDiscoveredSpellsCount(ServerPlayer player, int value) {
        CompoundTag persisted = getPersistedTag(player);
        // Negative input is clamped, so -3 is stored as 0; no advancement is updated here.
        persisted.putInt(DISCOVERING_SPELLS_KEY, Math.max(0, value));
    }

    public static void incrementDiscoveredSpells(ServerPlayer player) {
        CompoundTag persisted = getPersistedTag(player);

        int current = persisted.getInt(DISCOVERING_SPELLS_KEY);
        // At 65 the method returns before touching advancements. A count of 64 becomes 65 and is
        // reported, and the next call does nothing.
        if(current >= MASTER_DISC_TARGET){
            return;
        }

        current++;
        persisted.putInt(DISCOVERING_SPELLS_KEY, current);

        // Drive advancements from the same counter
        AdvancementsUtil.advanceCounterAdvancement(player, EXPERIENCED_DISC_ADV, current);
        // Both advancements receive the same running total, and each has its completed criteria
        // raised toward that total as far as its own criteria allow.
        AdvancementsUtil.advanceCounterAdvancement(player, MASTER_DISC_ADV, current);
    }

    /* ===================== Persistent NBT ===================== */

    private static CompoundTag getPersistedTag(ServerPlayer player) {
        // Read/write the player's persistent data, creating the mod's root tag on first use
        CompoundTag entityData = player.getPersistentData();

        // Only an absent root tag is replaced, so an existing compound and its counter are kept.
        if (!entityData.contains(ROOT_TAG)) {
            entityData.put(ROOT_TAG, new CompoundTag());
        }
        return entityData.getCompound(ROOT_TAG);
    }

}
