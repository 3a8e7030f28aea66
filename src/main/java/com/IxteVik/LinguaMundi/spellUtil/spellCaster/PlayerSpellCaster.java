/*
 * Adapts a player to SpellCaster. It answers the owner, entity, living-entity and player queries
 * with that same player, and reports an inventory.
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

public class PlayerSpellCaster implements SpellCaster {
    private final Player player;

    public PlayerSpellCaster(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public Level getLevel() {
        return player.level();
    }

    @Override
    public Vec3 getPosition() {
        // Half the bounding-box height above the feet: a player 1.8 blocks tall casts from 0.9
        // above their position.
        return player.position().add(0, player.getBbHeight() * 0.5, 0);
    }

    @Override
    public SpellCasterKind getKind() {
        return SpellCasterKind.PLAYER;
    }

    @Override
    public UUID getOwnerId() {
        return player.getUUID();
    }

    @Override
    public LivingEntity getOwner() {
        return player;
    }

    @Override
    @Nullable
    public Entity asEntity() {
        // The same wrapped player backs all three entity views.
        return player;
    }

    @Override
    @Nullable
    public LivingEntity asLivingEntity() {
        return player;
    }

    @Override
    @Nullable
    public Player asPlayer() {
        return player;
    }

    @Override
    @Nullable
    public BlockEntity asBlockEntity() {
        return null;
    }

    @Override
    public boolean isCreativeLike() {
        return player.isCreative();
    }

    @Override
    public boolean hasInventory() {
        // Overrides the interface default of false.
        return true;
    }
}
