// Stand-in for net.minecraft.world.phys.shapes.ArrayVoxelShape (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.world.phys.AABB;

/** The one concrete shape of the stand-in: a list of boxes. */
class ArrayVoxelShape extends VoxelShape {
    ArrayVoxelShape(List<AABB> boxes) {
        super(boxes);
    }
}
