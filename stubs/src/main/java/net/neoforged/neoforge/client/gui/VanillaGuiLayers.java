// Stand-in for net.neoforged.neoforge.client.gui.VanillaGuiLayers (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.neoforge.client.gui;

import net.minecraft.resources.ResourceLocation;

public final class VanillaGuiLayers {
    public static final ResourceLocation HOTBAR = ResourceLocation.withDefaultNamespace("hotbar");

    private VanillaGuiLayers() {
    }
}
