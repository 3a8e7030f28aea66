// Stand-in for net.minecraft.resources.RegistryOps (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.resources;

import com.mojang.serialization.DelegatingOps;
import com.mojang.serialization.DynamicOps;
import java.util.Optional;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;

/** A {@link DynamicOps} that also carries the registries, for codecs that refer to registry entries. */
public class RegistryOps<T> extends DelegatingOps<T> {
    private final HolderLookup.Provider registries;

    private RegistryOps(DynamicOps<T> delegate, HolderLookup.Provider registries) {
        super(delegate);
        this.registries = registries;
    }

    public static <T> RegistryOps<T> create(DynamicOps<T> delegate, HolderLookup.Provider registries) {
        return new RegistryOps<>(delegate instanceof RegistryOps<T> ops ? ops.delegate : delegate, registries);
    }

    @SuppressWarnings("unchecked")
    public <E> Optional<HolderGetter<E>> getter(ResourceKey<? extends Registry<? extends E>> registryKey) {
        return registries.lookup(registryKey).map(l -> (HolderGetter<E>) l);
    }

    /** The registries this context was made with (the stand-in's accessor for codecs that need them). */
    public HolderLookup.Provider registries() {
        return registries;
    }
}
