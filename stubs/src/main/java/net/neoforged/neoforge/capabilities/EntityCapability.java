// Stand-in for net.neoforged.neoforge.capabilities.EntityCapability (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.neoforge.capabilities;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/** A capability looked up on entities, through providers registered per entity type. */
public final class EntityCapability<T, C> extends BaseCapability<T, C> {
    private final Map<EntityType<?>, List<ICapabilityProvider<Entity, C, T>>> providers = new HashMap<>();

    private EntityCapability(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) {
        super(name, typeClass, contextClass);
    }

    public static <T, C> EntityCapability<T, C> create(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) {
        return new EntityCapability<>(name, typeClass, contextClass);
    }

    public static <T> EntityCapability<T, Void> createVoid(ResourceLocation name, Class<T> typeClass) {
        return create(name, typeClass, void.class);
    }

    @Nullable
    public T getCapability(Entity entity, C context) {
        // The providers map is private and nothing in this stub adds to it, so this lookup always
        // returns null, unlike NeoForge, where registered entity providers can answer.
        for (ICapabilityProvider<Entity, C, T> provider : providers.getOrDefault(entity.getType(), List.of())) {
            T result = provider.getCapability(entity, context);
            if (result != null) {
                return result;
            }
        }
        return null;
    }
}
