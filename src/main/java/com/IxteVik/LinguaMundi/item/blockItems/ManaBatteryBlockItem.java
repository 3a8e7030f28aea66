package com.IxteVik.LinguaMundi.item.blockItems;

import com.IxteVik.LinguaMundi.config.LMConfigValues;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Block;

/**
 * Block item for the mana battery. A broken battery keeps its mana on the item (custom data
 * "ManaStored"), and the placed battery takes it back.
 */
public class ManaBatteryBlockItem extends BlockItem {
    private static final String TAG_MANA = "ManaStored";

    public ManaBatteryBlockItem(Block block, Properties props) {
        super(block, props);
    }

    public static int getStoredMana(ItemStack stack) {
        // A stack with no custom data, or without the key, reads 0.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getInt(TAG_MANA);
    }

    /**
     * An empty battery carries no data (update drops an empty tag), so it stacks with new ones.
     */
    public static void setStoredMana(ItemStack stack, int mana) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
            if (mana > 0) tag.putInt(TAG_MANA, mana);
            else tag.remove(TAG_MANA);
        });
    }

    /**
     * The placed battery's FILL_LEVEL (0 empty, 6 full, fifths in between) as a fraction of full,
     * since the item model property is clamped to 0..1.
     */
    public static float getVisualLevel(ItemStack stack) {
        int mana = getStoredMana(stack);
        int capacity = LMConfigValues.manaBatteryCapacity();
        if (mana <= 0 || capacity <= 0) return 0;
        if (mana >= capacity) return 1;
        // With capacity 1000 and 300 mana, ceil(1.5) = 2 gives 2/6. Any partial charge maps to
        // 1/6..5/6, never 0 or 1.
        return (float) Math.ceil(mana * 5.0D / capacity) / 6;
    }
}
