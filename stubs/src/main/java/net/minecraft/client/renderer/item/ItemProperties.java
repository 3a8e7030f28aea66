// Stand-in for net.minecraft.client.renderer.item.ItemProperties (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/** Item model properties by item and name, as registered. */
public class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static ItemPropertyFunction register(Item item, ResourceLocation name, ClampedItemPropertyFunction property) {
        PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(name, property);
        return property;
    }
}
