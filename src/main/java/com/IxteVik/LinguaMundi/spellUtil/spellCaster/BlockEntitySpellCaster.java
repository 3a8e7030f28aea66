/*
 * Adapts a block entity to SpellCaster, with an optional living owner given at construction. Every
 * entity view returns null, and only asBlockEntity exposes the wrapped block entity.
 */
package com.IxteVik.LinguaMundi.spellUtil.spellCaster;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class BlockEntitySpellCaster implements SpellCaster {
    private final BlockEntity be;

    private LivingEntity owner = null;

    public BlockEntitySpellCaster(BlockEntity be) {
        this.be = be;
    }

    public BlockEntitySpellCaster(BlockEntity be, @Nullable LivingEntity owner) {
        this.be = be;
        this.owner = owner;
    }

    @Override public Level getLevel() { return be.getLevel(); }
    /**
     * Spells start from the center of the block, not its corner.
     */
    @Override public Vec3 getPosition() { return be.getBlockPos().getCenter(); }
    @Override public SpellCasterKind getKind() { return SpellCasterKind.BLOCK_ENTITY; }
    /**
     * With no owner, the id is null.
     */
    @Override public UUID getOwnerId() { return owner == null ? null : owner.getUUID(); }
    @Override public LivingEntity getOwner() { return owner; }

    @Override @Nullable public Entity asEntity() { return null; }
    @Override @Nullable public LivingEntity asLivingEntity() { return null; }
    @Override @Nullable public Player asPlayer() { return null; }
    @Override @Nullable public BlockEntity asBlockEntity() { return be; }

    /**
     * True only when an owner exists, is a Player, and is in creative mode.
     */
    @Override public boolean isCreativeLike() {
        return (owner instanceof Player player) && player.isCreative();
    }
}
