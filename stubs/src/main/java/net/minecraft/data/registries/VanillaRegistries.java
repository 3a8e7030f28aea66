// Stand-in for net.minecraft.data.registries.VanillaRegistries (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.data.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.WritableRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

/**
 * The per-world (data) registries with their vanilla content: damage types (from DamageTypes.bootstrap),
 * the enchantments that the mod looks up (Enchantments.bootstrap); worldgen (features, biomes) is left empty. Built once per process and shared by the server and client levels.
 */
public final class VanillaRegistries {
    private static RegistryAccess.Frozen access;

    private VanillaRegistries() {
    }

    /**
     * Host-side: the world's registry access, i.e. the data registries above plus every built-in
     * registry of {@code BuiltInRegistries.REGISTRY}.
     */
    public static synchronized RegistryAccess.Frozen registryAccess() {
        if (access == null) {
            Map<ResourceKey<? extends Registry<?>>, Registry<?>> data = new LinkedHashMap<>();
            MappedRegistry<DamageType> damageTypes = new MappedRegistry<>(Registries.DAMAGE_TYPE);
            data.put(Registries.DAMAGE_TYPE, damageTypes);
            MappedRegistry<Enchantment> enchantments = new MappedRegistry<>(Registries.ENCHANTMENT);
            data.put(Registries.ENCHANTMENT, enchantments);
            data.put(Registries.CONFIGURED_FEATURE, new MappedRegistry<>(Registries.CONFIGURED_FEATURE));
            data.put(Registries.PLACED_FEATURE, new MappedRegistry<>(Registries.PLACED_FEATURE));
            data.put(Registries.BIOME, new MappedRegistry<>(Registries.BIOME));
            access = new WorldAccess(data);
            DamageTypes.bootstrap(context(damageTypes));
            Enchantments.bootstrap(context(enchantments));
        }
        return access;
    }

    private static <T> BootstrapContext<T> context(WritableRegistry<T> registry) {
        return new BootstrapContext<>() {
            @Override
            public Holder.Reference<T> register(ResourceKey<T> key, T value) {
                return Registry.registerForHolder(registry, key, value);
            }

            @Override
            public <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> key) {
                return access.lookupOrThrow(key);
            }
        };
    }

    /** The data registries, then the built-in ones looked up in the root registry at each call. */
    private static final class WorldAccess implements RegistryAccess.Frozen {
        private final Map<ResourceKey<? extends Registry<?>>, Registry<?>> data;

        WorldAccess(Map<ResourceKey<? extends Registry<?>>, Registry<?>> data) {
            this.data = data;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> registryKey) {
            Registry<?> registry = data.get(registryKey);
            if (registry == null) {
                registry = BuiltInRegistries.REGISTRY.get(registryKey.location());
            }
            return Optional.ofNullable((Registry<E>) registry);
        }

        @Override
        public Stream<RegistryEntry<?>> registries() {
            return Stream.concat(BuiltInRegistries.REGISTRY.stream(), data.values().stream())
                    .map(r -> entry(r));
        }

        private static <T> RegistryEntry<T> entry(Registry<T> registry) {
            return new RegistryEntry<>(registry.key(), registry);
        }
    }
}
