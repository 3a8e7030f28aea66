// Stand-in for net.minecraft.world.Containers (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    public static void dropContents(Level level, BlockPos pos, NonNullList<ItemStack> items) {
        for (ItemStack stack : items) {
            dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), stack);
        }
    }

    /** Spawns the stack (split into pieces of at most its max stack size) as item entities. */
    public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
        // The game uses random piece sizes, offsets and motion.
        while (!stack.isEmpty()) {
            ItemStack piece = stack.split(Math.max(1, stack.getMaxStackSize()));
            ItemEntity entity = new ItemEntity(level, x + 0.5, y + 0.5, z + 0.5, piece);
            level.addFreshEntity(entity);
        }
    }
}
