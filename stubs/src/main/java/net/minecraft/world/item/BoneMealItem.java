// Stand-in for net.minecraft.world.item.BoneMealItem (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;

public class BoneMealItem extends Item {
    public BoneMealItem(Properties properties) {
        super(properties);
    }

    /** Grows a bonemealable block at pos through its own hooks, using one item on the server. */
    public static boolean growCrop(ItemStack stack, Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (state.getBlock() instanceof BonemealableBlock target && target.isValidBonemealTarget(level, pos, state)) {
            if (level instanceof ServerLevel server) {
                if (target.isBonemealSuccess(level, level.random, pos, state)) {
                    target.performBonemeal(server, level.random, pos, state);
                }
                stack.shrink(1);
            }
            return true;
        }
        return false;
    }

    /** Sea-grass and coral spreading is world generation: nothing grows here. */
    public static boolean growWaterPlant(ItemStack stack, Level level, BlockPos pos, @Nullable Direction face) {
        // Minecraft's version places seagrass or coral around pos and returns true when it does.
        return false;
    }
}
