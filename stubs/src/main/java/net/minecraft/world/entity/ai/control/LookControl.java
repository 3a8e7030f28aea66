// Stand-in for net.minecraft.world.entity.ai.control.LookControl (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Where a mob wants to look (looks only; the stand-in does not turn the head). */
public class LookControl {
    protected final Mob mob;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    /**
     * Empty here; Minecraft's records the point to look at.
     */
    public void setLookAt(Entity entity, float deltaYaw, float deltaPitch) {
    }
}
