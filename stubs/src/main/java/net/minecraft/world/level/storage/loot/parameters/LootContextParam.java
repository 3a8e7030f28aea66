// Stand-in for net.minecraft.world.level.storage.loot.parameters.LootContextParam (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.ResourceLocation;

/** The key of one value a loot context may carry. */
public class LootContextParam<T> {
    private final ResourceLocation name;

    public LootContextParam(ResourceLocation name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "<parameter " + name + ">";
    }
}
