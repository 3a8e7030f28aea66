// Stand-in for dev.ryanhcode.sable.companion.SubLevelAccess (Sable companion API), written for this project's build and runs.
package dev.ryanhcode.sable.companion;

import dev.ryanhcode.sable.companion.math.Pose3dc;

/** Read-only access to a Sable sub-level. */
public interface SubLevelAccess {
    Pose3dc logicalPose();

    /** The pose of the previous tick. */
    Pose3dc lastPose();
}
