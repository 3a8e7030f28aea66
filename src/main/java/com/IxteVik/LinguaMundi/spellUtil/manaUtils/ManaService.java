/*
 * Charges a spell's mana cost and reports failures through SpellErrorHandler. The reserve is
 * resolved through ManaResolver, and the player's own mana is synced after any spend attempt.
 */
package com.IxteVik.LinguaMundi.spellUtil.manaUtils;

import com.IxteVik.LinguaMundi.capability.manaCapability.ManaCapabilityEvents;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorHandler;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorType;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.entity.player.Player;

public final class ManaService {
    private ManaService() {}

    public static void checkAndSpend(SpellCaster caster, int manaReq, AsyncSpellContext async) {
        if (manaReq <= 0) return;

        // Creative-like casters skip the cost entirely, and no reserve is looked up.
        if (caster.isCreativeLike()) {
            return;
        }

        ManaReserve reserve = ManaResolver.resolve(caster);
        if (reserve == null) {
            SpellErrorHandler.handle(caster, SpellErrorType.INSUFFICIENT_MANA, async);
            return;
        }

        // A cost above the maximum drains what the caster has before erroring. For example, with
        // max 50, current 30 and cost 80, it spends 30 and reports OUT_OF_YOUR_LEAGUE.
        if (reserve.getMaxMana() < manaReq) {
            reserve.spendMana(Math.min(manaReq, reserve.getCurrentMana()));
            syncIfLinguaMundiPlayerReserve(caster, reserve);
            SpellErrorHandler.handle(caster, SpellErrorType.OUT_OF_YOUR_LEAGUE, async);
            return;
        }

        boolean success = reserve.spendMana(manaReq);
        // The sync runs even when the spend fails, which keeps the client display matching the
        // server value.
        syncIfLinguaMundiPlayerReserve(caster, reserve);

        if (!success) {
            SpellErrorHandler.handle(caster, SpellErrorType.INSUFFICIENT_MANA, async);
        }
    }

    /**
     * Only the mod's own player reserve is synced here. External backend reserves are not.
     */
    private static void syncIfLinguaMundiPlayerReserve(SpellCaster caster, ManaReserve reserve) {
        Player player = caster.asPlayer();
        if (player == null) {
            return;
        }
        if (reserve instanceof PlayerManaReserve) {
            ManaCapabilityEvents.syncMana(player);
        }
    }
}
