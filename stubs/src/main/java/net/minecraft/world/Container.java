// Stand-in for net.minecraft.world.Container (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface Container extends Clearable {
    int getContainerSize();

    boolean isEmpty();

    ItemStack getItem(int slot);

    ItemStack removeItem(int slot, int amount);

    ItemStack removeItemNoUpdate(int slot);

    void setItem(int slot, ItemStack stack);

    default int getMaxStackSize() {
        return 99;
    }

    default int getMaxStackSize(ItemStack stack) {
        return Math.min(getMaxStackSize(), stack.getMaxStackSize());
    }

    void setChanged();

    boolean stillValid(Player player);

    default void startOpen(Player player) {
    }

    default void stopOpen(Player player) {
    }

    static boolean stillValidBlockEntity(BlockEntity be, Player player) {
        return stillValidBlockEntity(be, player, 4.0F);
    }

    static boolean stillValidBlockEntity(BlockEntity be, Player player, float buffer) {
        Level level = be.getLevel();
        BlockPos pos = be.getBlockPos();
        if (level == null || level.getBlockEntity(pos) != be) {
            return false;
        }
        return player.canInteractWithBlock(pos, buffer);
    }
}
