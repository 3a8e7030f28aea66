// Stand-in for net.minecraft.server.PlayerAdvancements (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.server.level.ServerPlayer;

/** One player's advancement progress (kept in memory). */
public class PlayerAdvancements {
    private final ServerAdvancementManager manager;
    private final Map<AdvancementHolder, AdvancementProgress> progress = new HashMap<>();
    private ServerPlayer player;

    public PlayerAdvancements(ServerAdvancementManager manager, ServerPlayer player) {
        this.manager = manager;
        this.player = player;
    }

    public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
        AdvancementProgress p = progress.get(advancement);
        if (p == null) {
            p = new AdvancementProgress();
            p.update(advancement.value().requirements());
            progress.put(advancement, p);
        }
        return p;
    }

    /** Grants one criterion; when that completes the advancement, its rewards are given. */
    public boolean award(AdvancementHolder advancement, String criterionKey) {
        AdvancementProgress p = getOrStartProgress(advancement);
        boolean wasDone = p.isDone();
        if (!p.grantProgress(criterionKey)) {
            return false;
        }
        if (!wasDone && p.isDone()) {
            // Rewards only; Minecraft also queues the progress for the client and may announce the
            // advancement in chat.
            advancement.value().rewards().grant(player);
        }
        return true;
    }

    public boolean revoke(AdvancementHolder advancement, String criterionKey) {
        return getOrStartProgress(advancement).revokeProgress(criterionKey);
    }

    /**
     * Awards every not yet done criterion of this player's advancements that uses the trigger and
     * whose instance passes the test (called when a trigger fires for this player).
     */
    @SuppressWarnings("unchecked")
    public <T extends CriterionTriggerInstance> void triggerCriteria(CriterionTrigger<T> trigger, Predicate<T> test) {
        for (AdvancementHolder advancement : manager.getAllAdvancements()) {
            AdvancementProgress p = getOrStartProgress(advancement);
            if (p.isDone()) {
                continue;
            }
            for (Map.Entry<String, Criterion<?>> e : advancement.value().criteria().entrySet()) {
                Criterion<?> criterion = e.getValue();
                if (criterion.trigger() == trigger && test.test((T) criterion.triggerInstance())) {
                    var c = p.getCriterion(e.getKey());
                    if (c != null && !c.isDone()) {
                        award(advancement, e.getKey());
                    }
                }
            }
        }
    }
}
