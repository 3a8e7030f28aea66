/*
 * Describes a spell's source in one shape: its level, position, kind and owner, plus typed views
 * that return null when the source is not of that type.
 */
package com.IxteVik.LinguaMundi.spellUtil.spellCaster;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public interface SpellCaster {

    Level getLevel();

    Vec3 getPosition();

    /**
     * Returns null unless an implementation overrides it.
     */
    default SpellCasterKind getKind() {
        return null;
    }

    @Nullable
    UUID getOwnerId();

    @Nullable
    LivingEntity getOwner();

    @Nullable
    Entity asEntity();

    @Nullable
    LivingEntity asLivingEntity();

    @Nullable
    Player asPlayer();

    @Nullable
    BlockEntity asBlockEntity();

    default boolean isCreativeLike() {
        Player p = this.asPlayer();
        // False whenever the caster is not itself a player; the owner is not consulted.
        return p != null && p.isCreative();
    }

    default boolean hasInventory() {
        return false;
    }

    /** Player acting for the caster: the caster itself or its owner; may be null when neither is a player. */
    @Nullable
    static Player resolvePlayerActor(SpellCaster caster) {
        Player p = caster.asPlayer();
        if (p != null) return p;
        // Falls back to the owner, such as a block entity caster's owning player.
        Entity owner = caster.getOwner();
        return owner instanceof Player pl ? pl : null;
    }
}
