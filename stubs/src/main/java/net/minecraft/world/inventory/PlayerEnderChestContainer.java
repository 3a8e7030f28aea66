// Stand-in for net.minecraft.world.inventory.PlayerEnderChestContainer (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;

/** A player's 27-slot ender chest inventory. */
public class PlayerEnderChestContainer extends SimpleContainer {
    public PlayerEnderChestContainer() {
        super(27);
    }
}
