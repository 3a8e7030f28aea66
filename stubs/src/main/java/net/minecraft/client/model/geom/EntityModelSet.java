// Stand-in for net.minecraft.client.model.geom.EntityModelSet (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.model.geom;

import java.util.Map;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/** The layer definitions known to the client; baking a layer gives a fresh part tree. */
public class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> roots;

    /** Stand-in constructor: the host passes the vanilla and registered layer definitions. */
    public EntityModelSet(Map<ModelLayerLocation, LayerDefinition> roots) {
        this.roots = Map.copyOf(roots);
    }

    public ModelPart bakeLayer(ModelLayerLocation location) {
        LayerDefinition definition = roots.get(location);
        if (definition == null) {
            throw new IllegalArgumentException("No model for layer " + location);
        }
        return definition.bakeRoot();
    }
}
