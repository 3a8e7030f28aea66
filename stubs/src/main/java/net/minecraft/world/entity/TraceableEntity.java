// Stand-in for net.minecraft.world.entity.TraceableEntity (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

/** An entity that knows who made it. */
public interface TraceableEntity {
    @Nullable
    Entity getOwner();
}
