// Stand-in for net.minecraft.world.entity.NeutralMob (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

/** A mob that keeps anger at a target by UUID for a while. */
public interface NeutralMob {
    void setRemainingPersistentAngerTime(int time);

    @Nullable
    UUID getPersistentAngerTarget();

    void setPersistentAngerTarget(@Nullable UUID target);
}
