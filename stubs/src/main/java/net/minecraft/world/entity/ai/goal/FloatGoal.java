// Stand-in for net.minecraft.world.entity.ai.goal.FloatGoal (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

/** Keeps a mob swimming up in water. */
public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
        setFlags(EnumSet.of(Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        // Lava and water depth are ignored here, unlike Minecraft's.
        return mob.isInWater();
    }
}
