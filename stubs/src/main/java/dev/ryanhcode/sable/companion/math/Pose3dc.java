// Stand-in for dev.ryanhcode.sable.companion.math.Pose3dc (Sable companion API), written for this project's build and runs.
package dev.ryanhcode.sable.companion.math;

import net.minecraft.world.phys.Vec3;

/** A read-only pose (position, orientation, scale) of a sub-level. */
public interface Pose3dc {
    /** Maps a point from the sub-level's local space into world space. */
    Vec3 transformPosition(Vec3 position);
}
