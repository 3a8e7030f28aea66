/*
 * Block side of the mana battery. getDrops copies the block entity's stored mana onto every
 * dropped ManaBatteryBlockItem, and setPlacedBy writes the mana carried by the placed item back
 * into the new entity, so mana moves with the item. The entity ticks only on the server, and
 * comparators read a value worked out from it.
 */
package com.IxteVik.LinguaMundi.block.ManaBlocks.ManaBattery;

import com.IxteVik.LinguaMundi.block.ManaBlocks.ManaComparatorHelper;
import com.IxteVik.LinguaMundi.item.blockItems.ManaBatteryBlockItem;
import com.IxteVik.LinguaMundi.setup.BlockEntityInit;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/**
 * Mana store of the network. FILL_LEVEL and LIGHT follow the stored mana; the mana goes with the
 * dropped item and comes back when it is placed again.
 */
public class ManaBatteryBlock extends Block implements EntityBlock {
    /**
     * FILL_LEVEL has seven steps (0 through 6) and LIGHT nine (0 through 8); the block entity must
     * stay within these when it writes them.
     */
    public static final IntegerProperty FILL_LEVEL = IntegerProperty.create("fill_level", 0, 6);
    public static final IntegerProperty LIGHT = IntegerProperty.create("light", 0, 8);

    public ManaBatteryBlock(BlockBehaviour.Properties props) {
        // Brightness equals the LIGHT value of the current state, so a state with LIGHT 8 gives
        // light level 8.
        super(props.lightLevel(state -> state.getValue(LIGHT)));
        registerDefaultState(stateDefinition.any().setValue(FILL_LEVEL, 0).setValue(LIGHT, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FILL_LEVEL, LIGHT);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ManaBatteryBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker on the client or for a different entity type, so the lambda's cast always sees
        // a ManaBatteryBlockEntity.
        if (level.isClientSide || type != BlockEntityInit.MANA_BATTERY.get()) return null;
        return (lvl, pos, st, be) -> ManaBatteryBlockEntity.serverTick(lvl, pos, st, (ManaBatteryBlockEntity) be);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // Runs after the parent placement, when the block entity already exists. Only the server
        // sets mana, and the amount comes from the item stack that was placed.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof ManaBatteryBlockEntity battery) {
            battery.setMana(ManaBatteryBlockItem.getStoredMana(stack));
        }
    }

    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        List<ItemStack> drops = super.getDrops(state, params);
        // The block entity parameter is optional; without it the drops go out unchanged and carry
        // no mana.
        if (params.getOptionalParameter(LootContextParams.BLOCK_ENTITY) instanceof ManaBatteryBlockEntity battery) {
            for (ItemStack drop : drops) {
                // Only battery items get the mana value; any other drop from the loot table is
                // left as it is.
                if (drop.getItem() instanceof ManaBatteryBlockItem) {
                    ManaBatteryBlockItem.setStoredMana(drop, battery.getManaStored());
                }
            }
        }
        return drops;
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState state) {
        return true;
    }

    @Override
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
        // The comparator level comes from the helper, worked out from this position's block
        // entity.
        return ManaComparatorHelper.getComparatorOutput(level.getBlockEntity(pos));
    }
}
