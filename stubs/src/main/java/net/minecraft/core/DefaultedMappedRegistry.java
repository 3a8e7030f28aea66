// Stand-in for net.minecraft.core.DefaultedMappedRegistry (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.core;

import java.util.Optional;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A {@link MappedRegistry} whose unknown ids, values and numbers map to the default entry. */
public class DefaultedMappedRegistry<T> extends MappedRegistry<T> implements DefaultedRegistry<T> {
    private final ResourceLocation defaultKey;

    public DefaultedMappedRegistry(String defaultKey, ResourceKey<? extends Registry<T>> key) {
        super(key);
        this.defaultKey = ResourceLocation.parse(defaultKey);
    }

    private T defaultValue() {
        T value = super.get(defaultKey);
        if (value == null) {
            throw new IllegalStateException("Default entry " + defaultKey + " of " + key().location() + " is not registered yet");
        }
        return value;
    }

    @Nonnull
    @Override
    public ResourceLocation getKey(T value) {
        ResourceLocation id = super.getKey(value);
        return id != null ? id : defaultKey;
    }

    @Nonnull
    @Override
    public T get(@Nullable ResourceLocation name) {
        T value = super.get(name);
        return value != null ? value : defaultValue();
    }

    @Override
    public Optional<T> getOptional(@Nullable ResourceLocation name) {
        return Optional.ofNullable(super.get(name));
    }

    @Nonnull
    @Override
    public T byId(int id) {
        T value = super.byId(id);
        return value != null ? value : defaultValue();
    }

    @Override
    public int getId(@Nullable T value) {
        int id = super.getId(value);
        return id == IdMap.DEFAULT ? super.getId(super.get(defaultKey)) : id;
    }
}
