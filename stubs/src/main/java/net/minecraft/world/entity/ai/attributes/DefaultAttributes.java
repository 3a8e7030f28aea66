// Stand-in for net.minecraft.world.entity.ai.attributes.DefaultAttributes (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * The attribute supplier of each living entity type: vanilla ones here, the mod's put in by the
 * host from EntityAttributeCreationEvent.
 */
public class DefaultAttributes {
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        // Only the player is preset here; Minecraft's table holds every vanilla living entity
        // type.
        SUPPLIERS.put(EntityType.PLAYER, Player.createAttributes().build());
    }

    private DefaultAttributes() {
    }

    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        if (supplier == null) {
            throw new IllegalStateException("No attributes registered for entity type " + EntityType.getKey(type));
        }
        return supplier;
    }

    public static boolean hasSupplier(EntityType<?> type) {
        return SUPPLIERS.containsKey(type);
    }

    /** Host-only (the launcher): records the supplier an EntityAttributeCreationEvent put for {@code type}. */
    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }
}
