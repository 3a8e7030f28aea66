// Stand-in for net.neoforged.neoforge.items.IItemHandlerModifiable (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandlerModifiable extends IItemHandler {
    void setStackInSlot(int slot, ItemStack stack);
}
