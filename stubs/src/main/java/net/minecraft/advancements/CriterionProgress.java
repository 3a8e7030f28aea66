// Stand-in for net.minecraft.advancements.CriterionProgress (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.advancements;

import java.time.Instant;
import javax.annotation.Nullable;

/** Whether (and when) one criterion was obtained. */
public class CriterionProgress {
    @Nullable
    private Instant obtained;

    public CriterionProgress() {
    }

    public boolean isDone() {
        return obtained != null;
    }

    public void grant() {
        obtained = Instant.now();
    }

    public void revoke() {
        obtained = null;
    }

    @Override
    public String toString() {
        return "CriterionProgress{obtained=" + (obtained == null ? "false" : obtained) + "}";
    }
}
