// Stand-in for net.minecraft.client.model.geom.builders.MeshDefinition (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.model.geom.builders;

import java.util.List;
import net.minecraft.client.model.geom.PartPose;

/** The part tree of a model before baking. */
public class MeshDefinition {
    private final PartDefinition root = new PartDefinition(List.of(), PartPose.ZERO);

    public PartDefinition getRoot() {
        return root;
    }
}
