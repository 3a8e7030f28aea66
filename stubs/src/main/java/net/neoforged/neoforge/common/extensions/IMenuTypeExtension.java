// Stand-in for net.neoforged.neoforge.common.extensions.IMenuTypeExtension (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.neoforge.common.extensions;

import javax.annotation.Nullable;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.network.IContainerFactory;

public interface IMenuTypeExtension<T> {
    static <T extends AbstractContainerMenu> MenuType<T> create(IContainerFactory<T> factory) {
        return new MenuType<>(factory, FeatureFlags.DEFAULT_FLAGS);
    }

    /** Builds the menu with the data the server wrote when opening it. */
    T create(int windowId, Inventory playerInv, @Nullable RegistryFriendlyByteBuf extraData);
}
