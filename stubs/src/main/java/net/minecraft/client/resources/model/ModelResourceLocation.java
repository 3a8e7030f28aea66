// Stand-in for net.minecraft.client.resources.model.ModelResourceLocation (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

/** A baked model's id: a resource id and a variant ("inventory" for items, "standalone" for extra models). */
public record ModelResourceLocation(ResourceLocation id, String variant) {
    public static final String INVENTORY_VARIANT = "inventory";
    public static final String STANDALONE_VARIANT = "standalone";

    public static ModelResourceLocation inventory(ResourceLocation id) {
        return new ModelResourceLocation(id, INVENTORY_VARIANT);
    }

    public static ModelResourceLocation standalone(ResourceLocation id) {
        return new ModelResourceLocation(id, STANDALONE_VARIANT);
    }

    @Override
    public String toString() {
        return id + "#" + variant;
    }
}
