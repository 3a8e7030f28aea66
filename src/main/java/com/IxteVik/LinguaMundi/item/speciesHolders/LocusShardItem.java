/*
 * Shows whether a stack carries a stored species value. The glint comes from the inherited species
 * tag check, and the tooltip adds either a grey empty notice or an aqua line naming the stored
 * entry's "type" string.
 */
package com.IxteVik.LinguaMundi.item.speciesHolders;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * An item that contains a Lingua Mundi value.
 */
public class LocusShardItem extends Item implements SpeciesHoldingItem {

    public LocusShardItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // The glint appears whenever the species tag is present, whatever the tag holds, and
        // otherwise falls back to the default item rule.
        return hasSpecies(stack) || super.isFoil(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);

        // The inherited reader returns null when the tag is absent, which selects the empty branch
        // below; otherwise it returns a copied compound.
        CompoundTag raw = getRawSpecies(stack);

        if (raw == null) {
            tooltip.add(Component.translatable(
                    "tooltip.lingua_mundi.locus_shard.empty"
            ).withStyle(ChatFormatting.DARK_GRAY));

            return;
        }

        // Only the "type" field is shown; no other part of the stored value is decoded for the
        // tooltip.
        String type = raw.getString("type");

        tooltip.add(Component.translatable(
                "tooltip.lingua_mundi.locus_shard.contains",
                type
        ).withStyle(ChatFormatting.AQUA));
    }
}
