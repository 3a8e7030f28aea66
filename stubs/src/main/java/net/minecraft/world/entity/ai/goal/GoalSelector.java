// Stand-in for net.minecraft.world.entity.ai.goal.GoalSelector (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.entity.ai.goal;

import java.util.LinkedHashSet;
import java.util.Set;

/** Holds a mob's goals by priority. The stand-in does not tick mob AI, so goals are never started here. */
public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    public void addGoal(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    public Set<WrappedGoal> getAvailableGoals() {
        return availableGoals;
    }
}
