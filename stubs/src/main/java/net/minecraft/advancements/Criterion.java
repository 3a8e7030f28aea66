// Stand-in for net.minecraft.advancements.Criterion (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.advancements;

public record Criterion<T extends CriterionTriggerInstance>(CriterionTrigger<T> trigger, T triggerInstance) {
}
