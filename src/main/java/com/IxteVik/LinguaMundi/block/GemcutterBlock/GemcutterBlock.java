/*
 * Block side of the gemcutter workstation. Placement sets FACING, the block creates a
 * GemcutterBlockEntity and gives it a ticker only on the server. An empty-hand use on the server
 * opens that entity's menu, writing the block position into the opening data. When the block is
 * replaced by a different block, every non-empty slot of the entity's item handler is dropped into
 * the world before the entity goes away.
 */
package com.IxteVik.LinguaMundi.block.GemcutterBlock;

import com.IxteVik.LinguaMundi.setup.BlockEntityInit;
import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Workstation that reveals gems and fits their upgrades. It faces the player who placed it; the
 * reveal runs in its block entity's server tick.
 */
public class GemcutterBlock extends HorizontalDirectionalBlock implements EntityBlock {
    /**
     * Rebuilds the block from its Properties alone; codec() must hand it back because
     * HorizontalDirectionalBlock asks for one.
     */
    public static final MapCodec<GemcutterBlock> CODEC = simpleCodec(GemcutterBlock::new);

    public GemcutterBlock(BlockBehaviour.Properties props) {
        super(props);
        // NORTH is only the fallback state; getStateForPlacement replaces it whenever a player
        // places the block.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // The player's horizontal look direction is reversed so the front faces them: a player
        // looking east gets a block whose FACING is west.
        return defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite());
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING has to be registered here, or the setValue calls in the constructor and placement
        // would be rejected as an unknown property.
        builder.add(FACING);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new GemcutterBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // A null ticker means no ticking, so the client never runs the reveal. The type check
        // against GEMCUTTER_ENTITY is what lets the lambda below cast without testing again.
        if (level.isClientSide || type != BlockEntityInit.GEMCUTTER_ENTITY.get()) return null;
        return (lvl, pos, st, be) -> GemcutterBlockEntity.serverTick(lvl, pos, st, (GemcutterBlockEntity) be);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The client only reports success so the hand swings; the menu is opened from the server
        // branch.
        if (level.isClientSide) return InteractionResult.SUCCESS;

        // If the entity is missing or the player is not a ServerPlayer, nothing opens, but the use
        // is still consumed.
        if (level.getBlockEntity(pos) instanceof GemcutterBlockEntity be && player instanceof ServerPlayer serverPlayer) {
            serverPlayer.openMenu(be, buf -> buf.writeBlockPos(pos));
        }
        return InteractionResult.CONSUME;
    }

    @Override
    protected void onRemove(BlockState oldState, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // The gem keeps its applied upgrades, so dropping the gem drops them with it.
        if (!oldState.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof GemcutterBlockEntity be) {
            IItemHandler inv = be.getItemHandler();
            for (int i = 0; i < inv.getSlots(); i++) {
                ItemStack stack = inv.getStackInSlot(i);
                if (!stack.isEmpty()) {
                    // A copy of each stack is dropped, so the item entities do not share stack
                    // objects with the handler.
                    Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), stack.copy());
                }
            }
        }
        // The parent call removes the block entity when the block changes, so the drops above must
        // come first.
        super.onRemove(oldState, level, pos, newState, isMoving);
    }
}
