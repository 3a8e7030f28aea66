// Stand-in for org.valkyrienskies.mod.common.VSGameUtilsKt (Valkyrien Skies API), written for this project's build and runs.
package org.valkyrienskies.mod.common;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import org.valkyrienskies.core.api.ships.Ship;

public final class VSGameUtilsKt {
    private VSGameUtilsKt() {
    }

    /** The ship whose shipyard holds the position; the stand-in world has no ships. */
    @Nullable
    public static Ship getShipManagingPos(Level level, BlockPos pos) {
        return null;
    }
}
