// Stand-in for net.neoforged.neoforge.registries.GameData (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.neoforged.bus.api.IEventBus;

/** Posts the registry events in NeoForge's order. */
public final class GameData {
    private GameData() {
    }

    /**
     * Host-side: the registries in the order their {@link RegisterEvent}s are posted: first the vanilla
     * registries in vanilla's order (the order vanilla fills them: BLOCK before ITEM, ...), then all
     * others sorted by namespace, then path.
     */
    public static List<ResourceKey<? extends Registry<?>>> getRegistrationOrder() {
        Bootstrap.bootStrap();
        ensureNeoForgeRegistries();
        java.util.Set<ResourceLocation> ordered = new LinkedHashSet<>();
        for (ResourceLocation id : BuiltInRegistries.REGISTRY.keySet()) {
            if (id.getNamespace().equals(ResourceLocation.DEFAULT_NAMESPACE)) {
                ordered.add(id);
            }
        }
        BuiltInRegistries.REGISTRY.keySet().stream()
                .sorted(Comparator.comparing(ResourceLocation::getNamespace).thenComparing(ResourceLocation::getPath))
                .forEach(ordered::add);
        List<ResourceKey<? extends Registry<?>>> keys = new ArrayList<>();
        for (ResourceLocation id : ordered) {
            keys.add(ResourceKey.createRegistryKey(id));
        }
        return keys;
    }

    /** Host-side: posts one {@link RegisterEvent} per registry on the mod bus, in {@link #getRegistrationOrder()}. */
    public static void postRegisterEvents(IEventBus modBus) {
        for (ResourceKey<? extends Registry<?>> key : getRegistrationOrder()) {
            modBus.post(new RegisterEvent(key, BuiltInRegistries.REGISTRY.get(key.location())));
        }
    }

    /** Makes sure NeoForge's registries are in the root registry (they are made when their class loads). */
    static void ensureNeoForgeRegistries() {
        NeoForgeRegistries.ATTACHMENT_TYPES.key();
    }
}
