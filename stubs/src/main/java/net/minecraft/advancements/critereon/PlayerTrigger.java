// Stand-in for net.minecraft.advancements.critereon.PlayerTrigger (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.advancements.critereon;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.Criterion;
import net.minecraft.server.level.ServerPlayer;

/** Fires for a player without further conditions (e.g. every tick for {@code CriteriaTriggers.TICK}). */
public class PlayerTrigger extends SimpleCriterionTrigger<PlayerTrigger.TriggerInstance> {
    public void trigger(ServerPlayer player) {
        trigger(player, instance -> true);
    }

    public record TriggerInstance() implements SimpleCriterionTrigger.SimpleInstance {
        public static Criterion<TriggerInstance> tick() {
            return CriteriaTriggers.TICK.createCriterion(new TriggerInstance());
        }
    }
}
