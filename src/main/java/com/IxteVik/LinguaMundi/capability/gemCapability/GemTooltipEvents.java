/*
 * Client-side tooltip handler for items tagged as revealable gems. An unrevealed gem gets a single
 * grey hint line; a revealed one lists stats read from the mirror: mana cap, glyph count, power
 * and mana cost as signed percentages, cooldown multiplier, enabled schools, max schools and slot
 * count.
 */
package com.IxteVik.LinguaMundi.capability.gemCapability;

import com.IxteVik.LinguaMundi.LinguaMundiTags;
import com.IxteVik.LinguaMundi.glyph.GlyphSchoolHelper;
import com.IxteVik.LinguaMundi.item.gem.GemStats;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber(modid = "lingua_mundi", value = Dist.CLIENT)
public class GemTooltipEvents {

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();

        // The tag check comes first so tooltips of all other items are left untouched.
        if (!stack.is(LinguaMundiTags.REVEALABLE_GEMS)) return;

        // Use mirrored reveal instead of capability
        boolean revealed = GemAccess.mirrorIsRevealed(stack);

        if (!revealed) {
            event.getToolTip().add(
                    Component.translatable("tooltip.lingua_mundi.gem.unrevealed")
                            .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC)
            );
            return;
        }

        // Pull effective stats from the mirror
        GemStats s = GemAccess.mirrorStats(stack);

        event.getToolTip().add(Component.literal("Max Mana: " + s.manaCap())
                .withStyle(ChatFormatting.BLUE));

        event.getToolTip().add(Component.literal("Computation: " + s.maxGlyphs())
                .withStyle(ChatFormatting.BLUE));

        // Example: a powerBoost of 1.25 gives 25 and shows "Power +25%"; 0.9 gives -10 and shows
        // "Power -10%".
        float powerPct = s.powerBoost() * 100f - 100f;                 // multiplier -> percent change
        // The discount is floored at 0.20 before conversion, so the lowest shown value is -80%;
        // for example 0.85 shows "Mana Cost -15%".
        float costPct = Math.max(0.20f, s.manaDiscount()) * 100f - 100f; // discount multiplier -> percent

        event.getToolTip().add(Component.literal(String.format("Power %+d%%", Math.round(powerPct)))
                .withStyle(ChatFormatting.AQUA));
        event.getToolTip().add(Component.literal(String.format("Mana Cost %+d%%", Math.round(costPct)))
                .withStyle(ChatFormatting.AQUA));

        // The cooldown multiplier is floored at 0.10 for display only and printed with two
        // decimals, so 0.75 shows "×0.75".
        event.getToolTip().add(Component.literal(String.format("Cooldown \u00d7%.2f", Math.max(0.10f, s.cooldownMod())))
                .withStyle(ChatFormatting.GREEN));

        // Schools
        event.getToolTip().add(CommonComponents.EMPTY);
        event.getToolTip().add(Component.literal("Buff-Enabled Schools:").withStyle(ChatFormatting.DARK_GREEN));
        event.getToolTip().add(Component.literal(GlyphSchoolHelper.glyphSetToString(s.validSchools())).withStyle(ChatFormatting.DARK_GREEN));

        // Footer
        event.getToolTip().add(CommonComponents.EMPTY);
        event.getToolTip().add(Component.literal("Max Schools: " + s.maxSchools()).withStyle(ChatFormatting.DARK_GRAY));
        // The slot count comes from the stats record, not from the mirror's Slots entry read by
        // GemAccess.getSlots.
        event.getToolTip().add(Component.literal("Slots: " + s.slotCount()).withStyle(ChatFormatting.DARK_GRAY));
    }
}
