// Stand-in for net.minecraft.world.entity.ai.goal.target.TargetGoal (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.entity.ai.goal.target;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/** A goal that picks the mob's attack target into {@link #targetMob}; stopping clears the mob's target. */
public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;
    @Nullable
    protected LivingEntity targetMob;

    public TargetGoal(Mob mob, boolean mustSee) {
        this.mob = mob;
        this.mustSee = mustSee;
    }

    @Override
    public boolean canContinueToUse() {
        // Only liveness is checked here; Minecraft's also checks teams, range and sight.
        LivingEntity target = mob.getTarget() != null ? mob.getTarget() : targetMob;
        return target != null && target.isAlive();
    }

    @Override
    public void stop() {
        mob.setTarget(null);
        targetMob = null;
    }
}
