// Stand-in for net.minecraft.world.entity.ai.goal.Goal (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

/** One AI behaviour of a mob. The stand-in does not run mob AI; goals are only held by selectors. */
public abstract class Goal {
    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public abstract boolean canUse();

    public boolean canContinueToUse() {
        return canUse();
    }

    public void start() {
    }

    public void stop() {
    }

    public boolean requiresUpdateEveryTick() {
        return false;
    }

    public void tick() {
    }

    public void setFlags(EnumSet<Flag> flags) {
        this.flags.clear();
        this.flags.addAll(flags);
    }

    public enum Flag {
        MOVE,
        LOOK,
        JUMP,
        TARGET
    }
}
