/*
 * Awards server-side advancements to a player by id, either wholly, one named criterion at a time,
 * or stepwise as a counter. Each method looks the advancement up on the server and returns quietly
 * when the id is unknown. grant and advanceCounterAdvancement also return when the advancement is
 * already done, and grantCriterion returns when the criterion is. advanceCounterAdvancement treats
 * every criterion as one unit of progress, so an advancement with N criteria completes at a count
 * of N.
 */
package com.IxteVik.LinguaMundi.spellUtil.advancements;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.advancements.CriterionProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public final class AdvancementsUtil {
    private AdvancementsUtil() {}

    public static void grant(ServerPlayer player, ResourceLocation advancementId) {
        AdvancementHolder adv = player.server.getAdvancements().get(advancementId);
        // An id the server does not know is ignored rather than reported.
        if (adv == null) return;

        AdvancementProgress progress = player.getAdvancements().getOrStartProgress(adv);
        if (progress.isDone()) return;

        // Award all remaining criteria.
        for (String criterion : progress.getRemainingCriteria()) {
            player.getAdvancements().award(adv, criterion);
        }
    }

    public static void grantCriterion(ServerPlayer player, ResourceLocation advancementId, String criterion) {
        AdvancementHolder adv = player.server.getAdvancements().get(advancementId);
        if (adv == null)   return;

        AdvancementProgress advancementProgress = player.getAdvancements().getOrStartProgress(adv);
        CriterionProgress criterionProgress = advancementProgress.getCriterion(criterion);
        // A criterion name the advancement lacks gives null and is skipped, as is one already
        // granted.
        if (criterionProgress == null || criterionProgress.isDone()) {
            return;
        }

        player.getAdvancements().award(adv, criterion);
    }

    public static void advanceCounterAdvancement(ServerPlayer player, ResourceLocation advancementId, int count) {
        AdvancementHolder adv = player.server.getAdvancements().get(advancementId);
        if (adv == null)   return;

        AdvancementProgress progress = player.getAdvancements().getOrStartProgress(adv);
        if (progress.isDone()) return;

        // How many criteria have already been awarded?
        int completed = 0;
        // getCompletedCriteria is only iterated here, so the completed criteria are counted by
        // walking them.
        for (String ignored : progress.getCompletedCriteria()) {
            completed++;
        }

        // A count of 7 with 4 criteria done gives 3 to award. A count at or below the completed
        // total awards nothing, so progress is never taken back.
        int toAward = count - completed;
        if (toAward <= 0) return; // nothing new to add

        // Award the next N remaining criteria.
        int awarded = 0;
        // Criteria are awarded in the order getRemainingCriteria yields them. If fewer remain than
        // wanted, the loop simply ends, so wanting 5 with 2 left awards 2.
        for (String criterion : progress.getRemainingCriteria()) {
            if (awarded >= toAward) break;
            player.getAdvancements().award(adv, criterion);
            awarded++;
        }
    }

}
