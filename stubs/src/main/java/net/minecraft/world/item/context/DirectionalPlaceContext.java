// Stand-in for net.minecraft.world.item.context.DirectionalPlaceContext (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** A placement with no player, aimed straight at pos (as dispensers place). */
public class DirectionalPlaceContext extends BlockPlaceContext {
    private final Direction direction;

    public DirectionalPlaceContext(Level level, BlockPos pos, Direction direction, ItemStack itemStack, Direction face) {
        super(level, null, InteractionHand.MAIN_HAND, itemStack,
                new BlockHitResult(Vec3.atBottomCenterOf(pos), face, pos, false));
        this.direction = direction;
    }

    @Override
    public BlockPos getClickedPos() {
        return getHitResult().getBlockPos();
    }

    @Override
    public boolean canPlace() {
        return getLevel().getBlockState(getHitResult().getBlockPos()).canBeReplaced(this);
    }

    @Override
    public boolean replacingClickedOnBlock() {
        return canPlace();
    }

    @Override
    public Direction getHorizontalDirection() {
        return direction.getAxis() == Direction.Axis.Y ? Direction.NORTH : direction;
    }
}
