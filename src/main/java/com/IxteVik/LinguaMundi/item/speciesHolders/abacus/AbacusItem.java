/*
 * Stores a plain integer under its own custom data key and presents it as the item's species
 * value. The serialised species tag and the read value are both built from that number on every
 * call. All species writes and clears are refused. The number therefore changes only through
 * `setNumber` and `addNumber`, which the scroll handling calls on both client and server.
 */
package com.IxteVik.LinguaMundi.item.speciesHolders.abacus;

import com.IxteVik.LinguaMundi.block.ManaBlocks.Locus.LocusValueSerialiser;
import com.IxteVik.LinguaMundi.item.speciesHolders.SpeciesHoldingItem;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

/**
 * A Lingua Mundi current-number item.
 *
 * The abacus stores an integer which can be changed via shift + scroll whilst holding it in either hand.
 */
public class AbacusItem extends Item implements SpeciesHoldingItem {
    /**
     * The number lives under this key, not the species key. Its stored value therefore only
     * changes through the static helpers below.
     */
    public static final String ABACUS_NUMBER_TAG = "lingua_mundi_abacus_number";

    public AbacusItem(Item.Properties properties) {
        super(properties);
    }

    /**
     * Gets the Abacus number itself.
     */
    public static int getNumber(ItemStack stack) {
        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);

        // A fresh abacus with no number tag reads as 0.
        if (!customData.contains(ABACUS_NUMBER_TAG)) {
            return 0;
        }

        return customData.copyTag().getInt(ABACUS_NUMBER_TAG);
    }

    public static void setNumber(ItemStack stack, int value) {
        // The update creates the custom data component if it is absent and keeps any other keys
        // already in it.
        CustomData.update(DataComponents.CUSTOM_DATA, stack, nbt -> {
            nbt.putInt(ABACUS_NUMBER_TAG, value);
        });
    }

    public static void addNumber(ItemStack stack, int delta) {
        // No bounds are applied, and int arithmetic wraps. For example, adding 1 to 2147483647
        // stores -2147483648.
        setNumber(stack, getNumber(stack) + delta);
    }

    /**
     * Generates the serialised species tag from the current number.
     */
    @Override
    @Nullable
    public CompoundTag getRawSpecies(ItemStack stack) {
        // The tag is built fresh from the current number each call, so an abacus without a stored
        // number still yields the serialised form of 0.
        return LocusValueSerialiser.write(getNumber(stack));
    }

    @Override
    @Nullable
    public Object readSpecies(ItemStack stack, Level level) {
        // Returns the boxed Integer directly; no tag is parsed and the level is not used.
        return getNumber(stack);
    }

    @Override
    public boolean canWriteSpecies(ItemStack stack) {
        // The stored value is derived from the number, so the species API may not overwrite it.
        return false;
    }

    /**
     * Returns false unconditionally, whatever value is passed.
     */
    @Override
    public boolean setSpecies(ItemStack stack, @Nullable Object value) {
        return false;
    }

    @Override
    public boolean setRawSpecies(ItemStack stack, @Nullable CompoundTag raw) {
        return false;
    }

    /**
     * Clearing is refused too, so the species API cannot reset the number.
     */
    @Override
    public boolean canClearSpecies(ItemStack stack) {
        return false;
    }

    @Override
    public boolean clearSpecies(ItemStack stack) {
        return false;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);

        // Shows the current number, which reads as 0 when unset.
        tooltip.add(Component.translatable(
                "tooltip.lingua_mundi.abacus.number",
                getNumber(stack)
        ).withStyle(ChatFormatting.AQUA));

        tooltip.add(Component.translatable("tooltip.lingua_mundi.abacus.controls")
                .withStyle(ChatFormatting.DARK_GRAY));
    }
}
