// Stand-in for net.minecraft.advancements.critereon.SimpleCriterionTrigger (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.advancements.critereon;

import java.util.function.Predicate;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.server.level.ServerPlayer;

/** A trigger that awards each of the player's matching, not yet done criteria when it fires. */
public abstract class SimpleCriterionTrigger<T extends SimpleCriterionTrigger.SimpleInstance> implements CriterionTrigger<T> {
    protected void trigger(ServerPlayer player, Predicate<T> testTrigger) {
        player.getAdvancements().triggerCriteria(this, testTrigger);
    }

    public interface SimpleInstance extends net.minecraft.advancements.CriterionTriggerInstance {
    }
}
