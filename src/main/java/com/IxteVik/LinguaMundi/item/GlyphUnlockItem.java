/*
 * An item that teaches a player one glyph, whose id is stored as a string under "glyph_id" in the
 * stack's custom data. create writes that id. use, on the server, parses it, marks the glyph
 * unlocked in the player's glyph data, consumes one item outside creative mode, syncs the glyph
 * list, and grants discovery progress. appendHoverText reads the same id to show the glyph's name.
 */
package com.IxteVik.LinguaMundi.item;

import com.IxteVik.LinguaMundi.capability.glyphCapability.GlyphCapabilityEvents;
import com.IxteVik.LinguaMundi.capability.glyphCapability.IGlyphUnlockData;
import com.IxteVik.LinguaMundi.glyph.GlyphTemplate;
import com.IxteVik.LinguaMundi.glyph.registry.GlyphRegistry;
import com.IxteVik.LinguaMundi.setup.CapabilityInit;
import com.IxteVik.LinguaMundi.setup.ItemInit;
import com.IxteVik.LinguaMundi.spellUtil.advancements.AdvancementsProgress;
import com.IxteVik.LinguaMundi.spellUtil.advancements.AdvancementsUtil;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class GlyphUnlockItem extends Item {
    public static final String NBT_KEY = "glyph_id";

    public GlyphUnlockItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The client returns success without doing anything, so unlocking and messages happen only
        // on the server.
        if (level.isClientSide) return InteractionResultHolder.sidedSuccess(stack, true);

        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        // The tag is read from a copy, and nothing here writes back to the stack's data.
        CompoundTag tag = customData.copyTag();
        if (!tag.contains(NBT_KEY)) {
            player.sendSystemMessage(Component.literal("Invalid glyph unlock item."));
            return InteractionResultHolder.fail(stack);
        }

        // tryParse returns null instead of throwing when the text is not a valid resource
        // location.
        ResourceLocation glyphId = ResourceLocation.tryParse(tag.getString(NBT_KEY));
        if (glyphId == null) {
            player.sendSystemMessage(Component.literal("Invalid glyph ID format."));
            return InteractionResultHolder.fail(stack);
        }

        IGlyphUnlockData glyphData = player.getData(CapabilityInit.GLYPH_CAP);
        // For an already-known glyph, the stack is kept and there is no sync and no progress. The
        // use still counts as success rather than failure.
        if (glyphData.isUnlocked(glyphId)) {
            player.sendSystemMessage(Component.literal("You already know this glyph."));
            return InteractionResultHolder.sidedSuccess(stack, false);
        }

        // Unlocking happens before the registry lookup, so an id with no registered template is
        // still unlocked and only the message falls back to the raw id.
        glyphData.unlock(glyphId);

        GlyphTemplate template = GlyphRegistry.get(glyphId);
        if (template != null) {
            player.sendSystemMessage(Component.literal("Unlocked glyph: ").append(Component.translatable(template.getTranslationKey())));
        } else {
            player.sendSystemMessage(Component.literal("Unlocked glyph: " + glyphId));
        }

        // Creative players keep the item.
        if (!player.isCreative()) {
            stack.shrink(1);
        }
        // Syncing after the unlock lets the client see the new glyph.
        GlyphCapabilityEvents.syncGlyphs(player);

        // The advancement calls need a ServerPlayer, so the pattern match both checks and casts.
        if (player instanceof ServerPlayer serverPlayer) {
            AdvancementsUtil.grant(serverPlayer, ResourceLocation.fromNamespaceAndPath("lingua_mundi", "discovering_spells"));
            AdvancementsProgress.incrementDiscoveredSpells(serverPlayer);
        }

        return InteractionResultHolder.sidedSuccess(stack, false);
    }

    public static ItemStack create(ResourceLocation glyphId) {
        ItemStack stack = new ItemStack(ItemInit.GENERIC_GLYPH_UNLOCK.get());
        // The full namespaced form is stored, such as "a:b", which use and the tooltip parse back
        // with tryParse.
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putString(NBT_KEY, glyphId.toString()));
        return stack;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag tag = customData.copyTag();
        // A registered glyph gives a gray translated name, and a parseable but unregistered id
        // gives a red line. Nothing is added when the key is missing or does not parse.
        if(tag.contains(NBT_KEY)) {
            ResourceLocation glyphId = ResourceLocation.tryParse(tag.getString(NBT_KEY));
            if (glyphId != null) {
                GlyphTemplate template = GlyphRegistry.get(glyphId);
                if (template != null) {
                    tooltip.add(Component.translatable(template.getTranslationKey()).withStyle(ChatFormatting.GRAY));
                } else {
                    tooltip.add(Component.literal("Unknown glyph: " + glyphId).withStyle(ChatFormatting.RED));
                }
            }
        }
    }
}
