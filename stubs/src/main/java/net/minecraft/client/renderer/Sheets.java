// Stand-in for net.minecraft.client.renderer.Sheets (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.renderer;

import net.minecraft.world.inventory.InventoryMenu;

public class Sheets {
    public static RenderType cutoutBlockSheet() {
        return RenderType.entityCutoutNoCull(InventoryMenu.BLOCK_ATLAS);
    }
}
