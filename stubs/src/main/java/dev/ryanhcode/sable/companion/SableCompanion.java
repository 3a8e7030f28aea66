// Stand-in for dev.ryanhcode.sable.companion.SableCompanion (Sable companion API), written for this project's build and runs.
package dev.ryanhcode.sable.companion;

import javax.annotation.Nullable;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Entry point of the Sable companion API. Without Sable there are no sub-levels. */
public interface SableCompanion {
    SableCompanion INSTANCE = (level, position) -> null;

    /** The sub-level whose plot holds the position, or null. */
    @Nullable
    SubLevelAccess getContaining(Level level, Vec3 position);
}
