// Stand-in for net.minecraft.world.entity.ai.goal.WrappedGoal (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.entity.ai.goal;

/** A goal in a selector and whether it is running. */
public class WrappedGoal extends Goal {
    private final Goal goal;
    private boolean isRunning;

    public WrappedGoal(int priority, Goal goal) {
        // The priority is dropped here, unlike Minecraft's, which keeps it.
        this.goal = goal;
    }

    public Goal getGoal() {
        return goal;
    }

    @Override
    public boolean canUse() {
        return goal.canUse();
    }

    @Override
    public boolean canContinueToUse() {
        return goal.canContinueToUse();
    }

    @Override
    public void start() {
        if (!isRunning) {
            isRunning = true;
            goal.start();
        }
    }

    @Override
    public void stop() {
        if (isRunning) {
            isRunning = false;
            goal.stop();
        }
    }

    @Override
    public void tick() {
        goal.tick();
    }

    public boolean isRunning() {
        return isRunning;
    }
}
