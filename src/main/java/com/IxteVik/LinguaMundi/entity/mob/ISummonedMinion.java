package com.IxteVik.LinguaMundi.entity.mob;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Interface for summoned minions belonging to a summoner.
 *
 * We split this into:
 *  - getSummoner/setSummoner: ownership management.
 *  - ignoreDamageFrom(DamageSource): "don't get hurt by stuff from my summoner's side" (implemented here).
 *  - onUnsummon(): custom handling when the summon is removed (must be implemented).
 */
public interface ISummonedMinion {

    /**
     * @return the summoner entity, or null if not set / no longer valid.
     */
    @Nullable
    LivingEntity getSummoner();

    /**
     * Set or clear the summoner.
     */
    void setSummoner(@Nullable LivingEntity summoner);

    /**
     * Called when the minion is unsummoned.
     *
     * Implement this to:
     *  - Spawn poof/smoke particles
     *  - Drop items, etc.
     *  - Ensure discard() is called (directly or via your particle-then-remove logic).
     */
    void onUnsummon();

    /**
     * Check if an entity belongs to the same "side" as this minion (i.e., allied to the summoner).
     *
     * Includes:
     *  - The summoner themselves
     *  - Other entities reported allied to the summoner (e.g., a team)
     *  - Other minions that have the same summoner
     *
     * @param other the entity to test, may be null
     * @return true if `other` should be treated as friendly to this minion
     */
    default boolean isOnSummonerSide(@Nullable Entity other) {
        // Null, as with environmental damage or no causing entity, never counts as friendly.
        if (other == null) {
            return false;
        }

        LivingEntity summoner = this.getSummoner();

        // If no summoner set or gone, nobody is on summoner's side.
        if (summoner == null) {
            return false;
        }

        // 1) The summoner itself
        if (other == summoner) {
            return true;
        }

        // 2) Any entity that the summoner considers allied, e.g. through teams.
        if (other.isAlliedTo(summoner)) {
            return true;
        }

        // 3) Other minions with the same summoner
        if (other instanceof ISummonedMinion otherMinion) {
            LivingEntity otherSummoner = otherMinion.getSummoner();
            return otherSummoner != null && otherSummoner == summoner;
        }

        return false;
    }

    /**
     * Decide whether this minion should ignore the given damage source entirely.
     *
     * Default behaviour:
     *  - If the damage source's causing entity is on the summoner's side via isOnSummonerSide(),
     *    this returns true (the damage should be ignored).
     *
     * @param src the incoming DamageSource
     * @return true if the minion should ignore this damage
     */
    default boolean ignoreDamageFrom(DamageSource src) {
        Entity attacker = src.getEntity(); // Causing entity (e.g. the shooter of an arrow), may be null
        return isOnSummonerSide(attacker);
    }
}
