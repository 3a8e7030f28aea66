/*
 * Tracks a player's mana pool: the current amount, three tiers of decoction boost counts that
 * raise the maximum, and two threshold flags. The first threshold switches the base maximum and
 * regen to other config values. Every mutator keeps current mana within the maximum and stamps
 * lastModifiedTick with the owner's level game time. On the logical client, applyClientSync caches
 * server-sent max and regen values, and getMaxMana and getRegenMana return those instead of
 * computing from config. NBT persistence covers mana, boost counts, flags and the tick, but not
 * the sync bookkeeping, the cached client values or the boost caps.
 */
package com.IxteVik.LinguaMundi.capability.manaCapability;

import com.IxteVik.LinguaMundi.config.LMConfigValues;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.util.INBTSerializable;

public class PlayerManaComponent implements INBTSerializable<CompoundTag> {

    /**
     * Kept between 0 and the current maximum by the mutators; consumeMana cannot push it below 0
     * because it refuses amounts larger than the balance.
     */
    private int currentMana;

    /**
     * Caps checked by the addTierNDecoctionBoost methods; a boost past its cap is refused without
     * changing state.
     */
    public int maxBoostTier1 = 20;
    public int maxboostTier2 = 10;
    public int maxBoostTier3 = 10;

    /**
     * Each count is multiplied by its tier's config amount in getBonusMaxManaFromDecoctions.
     */
    public int boostCountTier1 = 0;
    public int boostCountTier2 = 0;
    public int boostCountTier3 = 0;

    /**
     * firstThreshold changes base max and regen and unlocks tier 2 and 3 boosts; secondThreshold
     * is only stored, copied, synced and saved here.
     */
    public boolean firstThreshold = false;
    public boolean secondThreshold = false;

    @Nullable
    private Player owner;

    /**
     * Only updated when an owner with a level is present, so an ownerless component keeps its last
     * value.
     */
    private long lastModifiedTick = 0L;

    /**
     * Client bookkeeping written by applyClientSync; the -1 ticks mean no sync packet has arrived
     * yet.
     */
    private boolean synced = false;
    private long firstPacketClientTick = -1L;
    private long lastUpdateClientTick = -1L;

    /**
     * A value of -1 means no server value yet, so the client getters fall back to the config
     * calculation.
     */
    private int clientSyncedMaxMana = -1;
    private int clientSyncedRegenMana = -1;

    /**
     * Starts full: with zero boosts, no threshold and no synced value, this is basePlayerManaMax.
     */
    public PlayerManaComponent(@Nullable Player owner) {
        this.owner = owner;
        this.currentMana = getMaxMana();
    }

    public void setOwner(@Nullable Player owner) {
        this.owner = owner;
    }

    public int getCurrentMana() {
        return this.currentMana;
    }

    /**
     * For example, if the base config were 100, each lesser boost 5, and boostCountTier1 were 3,
     * the result is 100 + 15 = 115.
     */
    public int getMaxMana() {
        if (owner != null && owner.level() != null && owner.level().isClientSide) {
            if (clientSyncedMaxMana >= 0) return clientSyncedMaxMana;
        }
        int thresholdBase = firstThreshold ? LMConfigValues.firstThresholdManaMax() : LMConfigValues.basePlayerManaMax();
        return thresholdBase + getBonusMaxManaFromDecoctions();
    }

    public int getRegenMana() {
        if (owner != null && owner.level() != null && owner.level().isClientSide) {
            if (clientSyncedRegenMana >= 0) return clientSyncedRegenMana;
        }
        return firstThreshold ? LMConfigValues.firstThresholdManaRegen() : LMConfigValues.baseManaRegen();
    }

    public int getBonusMaxManaFromDecoctions() {
        int tier1Bonus = boostCountTier1 * LMConfigValues.lesserManaDecoctionBoost();
        int tier2Bonus = boostCountTier2 * LMConfigValues.manaDecoctionBoost();
        int tier3Bonus = boostCountTier3 * LMConfigValues.greaterManaDecoctionBoost();
        return tier1Bonus + tier2Bonus + tier3Bonus;
    }

    public boolean hasFirstThreshold() {
        return firstThreshold;
    }

    public boolean hasSecondThreshold() {
        return secondThreshold;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean v) {
        this.synced = v;
    }

    public long getFirstPacketClientTick() {
        return firstPacketClientTick;
    }

    public void setFirstPacketClientTick(long t) {
        this.firstPacketClientTick = t;
    }

    public long getLastUpdateClientTick() {
        return lastUpdateClientTick;
    }

    public void setLastUpdateClientTick(long t) {
        this.lastUpdateClientTick = t;
    }

    public long getLastModifiedTick() {
        return lastModifiedTick;
    }

    public void setLastModifiedTick(long lastModifiedTick) {
        this.lastModifiedTick = lastModifiedTick;
    }

    /**
     * Marks the component modified even when the clamped value equals the old one.
     */
    public void setMana(int mana) {
        this.currentMana = clamp(mana, 0, getMaxMana());
        markModified();
    }

    /**
     * A zero or negative amount succeeds without change; with 30 mana a request for 50 returns
     * false and leaves 30, so there is never a partial deduction.
     */
    public boolean consumeMana(int amount) {
        if (amount <= 0) return true;
        if (currentMana < amount) return false;
        currentMana -= amount;
        markModified();
        return true;
    }

    /**
     * Returns true only if the value actually changed: at 95 of 100, adding 10 gives 100 and true,
     * while at 100 it returns false.
     */
    public boolean regenerateMana(int amount) {
        if (amount <= 0) return false;
        int before = currentMana;
        currentMana = clamp(currentMana + amount, 0, getMaxMana());
        if (currentMana != before) {
            markModified();
            return true;
        }
        return false;
    }

    /**
     * Raises the maximum only; current mana is not topped up.
     */
    public boolean addTier1DecoctionBoost() {
        if (boostCountTier1 >= maxBoostTier1) return false;
        boostCountTier1++;
        clampManaToMax();
        markModified();
        return true;
    }

    /**
     * Tier 2 and tier 3 boosts are refused until the first threshold is passed.
     */
    public boolean addTier2DecoctionBoost() {
        if (!firstThreshold) return false;
        if (boostCountTier2 >= maxboostTier2) return false;
        boostCountTier2++;
        clampManaToMax();
        markModified();
        return true;
    }

    public boolean addTier3DecoctionBoost() {
        if (!firstThreshold) return false;
        if (boostCountTier3 >= maxBoostTier3) return false;
        boostCountTier3++;
        clampManaToMax();
        markModified();
        return true;
    }

    /**
     * Returns false if the threshold was already passed, so repeated calls change nothing.
     */
    public boolean passFirstThreshold() {
        if (firstThreshold) return false;
        firstThreshold = true;
        clampManaToMax();
        markModified();
        return true;
    }

    /**
     * Marks modified only when clamping actually lowered the value.
     */
    public void clampManaToMax() {
        int before = currentMana;
        currentMana = clamp(currentMana, 0, getMaxMana());
        if (currentMana != before) {
            markModified();
        }
    }

    /**
     * Copies persistent state only; owner, sync bookkeeping, cached client values and boost caps
     * stay as they are. The final clamp uses this component's own maximum and, if it lowers mana,
     * overwrites the copied tick.
     */
    public void copyFrom(PlayerManaComponent other) {
        this.currentMana = other.currentMana;
        this.boostCountTier1 = other.boostCountTier1;
        this.boostCountTier2 = other.boostCountTier2;
        this.boostCountTier3 = other.boostCountTier3;
        this.firstThreshold = other.firstThreshold;
        this.secondThreshold = other.secondThreshold;
        this.lastModifiedTick = other.lastModifiedTick;
        clampManaToMax();
    }

    private void markModified() {
        if (owner != null && owner.level() != null) {
            this.lastModifiedTick = owner.level().getGameTime();
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * The packet's maxMana is cached and used for the clamp here, rather than getMaxMana.
     */
    public void applyClientSync(int currentMana,
                                int maxMana,
                                int manaRegen,
                                long lastModifiedTick,
                                int boostCountTier1,
                                int boostCountTier2,
                                int boostCountTier3,
                                boolean firstThreshold,
                                boolean secondThreshold,
                                long clientNow) {

        this.clientSyncedMaxMana = maxMana;
        this.clientSyncedRegenMana = manaRegen;
        this.boostCountTier1 = boostCountTier1;
        this.boostCountTier2 = boostCountTier2;
        this.boostCountTier3 = boostCountTier3;
        this.firstThreshold = firstThreshold;
        this.secondThreshold = secondThreshold;
        this.currentMana = clamp(currentMana, 0, maxMana);
        this.lastModifiedTick = lastModifiedTick;

        this.lastUpdateClientTick = clientNow;
        // Only the first packet sets this, so it records when syncing began while
        // lastUpdateClientTick follows every packet.
        if (this.firstPacketClientTick < 0L) {
            this.firstPacketClientTick = clientNow;
        }
        this.synced = true;
    }

    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("currentMana", currentMana);
        tag.putLong("lastModifiedTick", lastModifiedTick);
        tag.putInt("boost1", boostCountTier1);
        tag.putInt("boost2", boostCountTier2);
        tag.putInt("boost3", boostCountTier3);
        tag.putBoolean("first", firstThreshold);
        tag.putBoolean("second", secondThreshold);
        return tag;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag tag) {
        // Without a saved value the pool starts full, computed from the boost counts and flags the
        // component held before this load, since those are read afterwards.
        if (tag.contains("currentMana")) {
            this.currentMana = tag.getInt("currentMana");
        } else {
            this.currentMana = getMaxMana();
        }

        // Missing keys read as 0 or false.
        this.lastModifiedTick = tag.getLong("lastModifiedTick");
        this.boostCountTier1 = tag.getInt("boost1");
        this.boostCountTier2 = tag.getInt("boost2");
        this.boostCountTier3 = tag.getInt("boost3");
        this.firstThreshold = tag.getBoolean("first");
        this.secondThreshold = tag.getBoolean("second");
        // If this lowers mana, it replaces the loaded tick with the current game time.
        clampManaToMax();
    }
}
