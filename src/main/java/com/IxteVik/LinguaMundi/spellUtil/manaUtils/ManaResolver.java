/*
 * Chooses the mana reserve a spell caster draws from. A player gets an external backend reserve
 * when one resolves, and otherwise a reserve wrapping the player's own attached mana data. A block
 * entity gets its casting reserve only if it implements ICastingBlock. Any other caster gets null.
 */
package com.IxteVik.LinguaMundi.spellUtil.manaUtils;

import com.IxteVik.LinguaMundi.block.ManaBlocks.ICastingBlock;
import com.IxteVik.LinguaMundi.setup.CapabilityInit;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class ManaResolver {

    private ManaResolver() {}

    @Nullable
    public static ManaReserve resolve(SpellCaster caster) {
        // The player check comes first, so a caster that reports both a player and a block entity
        // is treated as a player.
        Player player = caster.asPlayer();
        if (player != null) {
            return resolvePlayer(player);
        }

        BlockEntity blockEntity = caster.asBlockEntity();
        if (blockEntity != null) {
            return resolveBlock(blockEntity);
        }

        return null;
    }

    @Nullable
    public static ManaReserve resolvePlayer(Player player) {
        ManaReserve externalReserve = PlayerManaBackendManager.resolveExternalPlayerReserve(player);
        if (externalReserve != null) {
            return externalReserve;
        }
        // Each call creates a new wrapper around the same attached PlayerManaComponent.
        return new PlayerManaReserve(player.getData(CapabilityInit.PLAYER_MANA.get()));
    }

    @Nullable
    public static ManaReserve resolveBlock(BlockEntity blockEntity) {
        if (blockEntity instanceof ICastingBlock castingBlock) {
            return castingBlock.getCastingReserve();
        }
        return null;
    }
}
