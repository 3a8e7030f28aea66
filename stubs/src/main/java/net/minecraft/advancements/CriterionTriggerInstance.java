// Stand-in for net.minecraft.advancements.CriterionTriggerInstance (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.advancements;

/** The conditions of one criterion for its trigger. */
public interface CriterionTriggerInstance {
}
