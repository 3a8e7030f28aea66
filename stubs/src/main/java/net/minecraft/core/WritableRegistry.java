// Stand-in for net.minecraft.core.WritableRegistry (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface WritableRegistry<T> extends Registry<T> {
    Holder.Reference<T> register(ResourceKey<T> key, T value, RegistrationInfo info);
}
