// Stand-in for net.minecraft.world.item.ShieldItem (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.item;

/**
 * No overrides: unlike the game's shield, using it does not start blocking.
 */
public class ShieldItem extends Item {
    public ShieldItem(Properties properties) {
        super(properties);
    }
}
