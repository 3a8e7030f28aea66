// Stand-in for net.minecraft.core.DefaultedRegistry (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.core;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;

/** A registry that answers unknown ids and values with its default entry (e.g. air). */
public interface DefaultedRegistry<T> extends Registry<T> {
    @Nonnull
    @Override
    ResourceLocation getKey(T value);

    @Nonnull
    @Override
    T get(@Nullable ResourceLocation name);

    @Nonnull
    @Override
    T byId(int id);
}
