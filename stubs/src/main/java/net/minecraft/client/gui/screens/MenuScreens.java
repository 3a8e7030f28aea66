// Stand-in for net.minecraft.client.gui.screens.MenuScreens (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class MenuScreens {
    /**
     * Makes the screen of a menu. The game also bounds {@code U} by {@code MenuAccess<T>}; javac 17
     * cannot infer that intersection bound for an implicitly typed lambda (the mod registers its
     * screens with such lambdas), so the stand-in bounds it by {@code Screen} only.
     */
    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }
}
