// Stand-in for net.neoforged.neoforge.client.event.RegisterGuiLayersEvent (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.neoforge.client.event;

import java.util.List;
import java.util.Map;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/**
 * Adds HUD layers to the ordered list the host passes in (bottom first); the list already holds
 * the vanilla layers the mod places itself against.
 */
public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    private final List<Map.Entry<ResourceLocation, LayeredDraw.Layer>> layers;

    public RegisterGuiLayersEvent(List<Map.Entry<ResourceLocation, LayeredDraw.Layer>> layers) {
        this.layers = layers;
    }

    public void registerAboveAll(ResourceLocation id, LayeredDraw.Layer layer) {
        insert(layers.size(), id, layer);
    }

    public void registerAbove(ResourceLocation other, ResourceLocation id, LayeredDraw.Layer layer) {
        insert(indexOf(other) + 1, id, layer);
    }

    private int indexOf(ResourceLocation id) {
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).getKey().equals(id)) {
                return i;
            }
        }
        throw new IllegalArgumentException("Attempted to order against an unregistered layer " + id);
    }

    private void insert(int index, ResourceLocation id, LayeredDraw.Layer layer) {
        if (layers.stream().anyMatch(existing -> existing.getKey().equals(id))) {
            throw new IllegalArgumentException("Layer already registered: " + id);
        }
        layers.add(index, Map.entry(id, layer));
    }
}
