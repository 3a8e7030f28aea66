// Stand-in for net.minecraft.advancements.critereon.ImpossibleTrigger (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.advancements.critereon;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;

/** Never fires; its criteria are granted from code. */
public class ImpossibleTrigger implements CriterionTrigger<ImpossibleTrigger.TriggerInstance> {
    public record TriggerInstance() implements CriterionTriggerInstance {
    }
}
