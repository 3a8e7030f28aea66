// Stand-in for net.minecraft.advancements.CriterionTrigger (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.advancements;

/**
 * Something that happens to a player and completes criteria. The stand-in keeps no listener lists: a
 * trigger asks the player's {@code PlayerAdvancements} for the matching criteria when it fires.
 */
public interface CriterionTrigger<T extends CriterionTriggerInstance> {
    default Criterion<T> createCriterion(T instance) {
        return new Criterion<>(this, instance);
    }
}
