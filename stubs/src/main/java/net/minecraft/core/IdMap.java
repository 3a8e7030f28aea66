// Stand-in for net.minecraft.core.IdMap (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.core;

import javax.annotation.Nullable;

/** Values numbered 0..size-1. */
public interface IdMap<T> extends Iterable<T> {
    int DEFAULT = -1;

    int getId(T value);

    @Nullable
    T byId(int id);
}
