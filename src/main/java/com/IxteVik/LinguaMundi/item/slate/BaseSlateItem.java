/*
 * Slates keep an ordered glyph list under the SpellGlyphs key. setGlyphs tags each glyph with its
 * position, and getGlyphs rebuilds the list from those positions. The estimate and validity checks
 * decode the glyphs again from the stack on every call.
 */
package com.IxteVik.LinguaMundi.item.slate;

import com.IxteVik.LinguaMundi.glyph.GlyphTemplate;
import com.IxteVik.LinguaMundi.glyph.SpellCompiler;
import com.IxteVik.LinguaMundi.glyph.instance.GlyphInstance;
import com.IxteVik.LinguaMundi.glyph.registry.GlyphRegistry;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellEstimate;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

// Base for slate items. Provides setGlyphs / getGlyphs / getSpellEstimate /
// isValidSpell, which keep the glyphs in the stack's custom data.
public class BaseSlateItem extends Item {

    public BaseSlateItem(Properties properties) {
        super(properties);
    }

    /**
     * Sneaking makes the use fail; otherwise it succeeds on both sides with no other effect.
     */
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        if (player.isShiftKeyDown()) {
            return InteractionResultHolder.fail(player.getItemInHand(hand));
        }
        ItemStack stack = player.getItemInHand(hand);
        return InteractionResultHolder.success(stack);
    }

    public static void setGlyphs(ItemStack stack, List<GlyphInstance> glyphs) {
        // Replaces the whole SpellGlyphs list, and an empty input writes an empty list; the index
        // stored in each entry is what getGlyphs later uses to place it.
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
            ListTag listTag = new ListTag();
            for (int i = 0; i < glyphs.size(); i++) {
                CompoundTag gTag = glyphs.get(i).serialize();
                gTag.putInt("index", i);
                listTag.add(gTag);
            }
            tag.put("SpellGlyphs", listTag);
        });
    }

    public static List<GlyphInstance> getGlyphs(ItemStack stack) {
        List<GlyphInstance> result = new ArrayList<>();
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();

        // 9 is the NBT list type and 10 the compound type, so a SpellGlyphs value of any other
        // type gives an empty result.
        if (tag.contains("SpellGlyphs", 9)) {
            ListTag listTag = tag.getList("SpellGlyphs", 10);

            // The list size limits the slots: with three entries indexed 0, 1 and 5, index 5 is
            // ignored, maxIndex becomes 1 and two slots are made.
            int maxIndex = -1;
            for (Tag t : listTag) {
                if (t instanceof CompoundTag ct) {
                    int index = ct.getInt("index");
                    if (index > maxIndex && index < listTag.size())
                        maxIndex = index;
                }
            }

            // Slots start as empty-template glyphs, so a gap, or an entry whose id is not
            // registered, stays empty instead of shrinking the list.
            for (int i = 0; i <= maxIndex; i++) {
                result.add(GlyphRegistry.getEmptyTemplate().createInstance());
            }

            for (Tag t : listTag) {
                if (t instanceof CompoundTag ct) {
                    int index = ct.getInt("index");
                    ResourceLocation id = ResourceLocation.parse(ct.getString("id"));

                    GlyphTemplate template = GlyphRegistry.get(id);
                    // Entries that share an index overwrite each other, and the later one wins;
                    // negative or out-of-range indices, like 5 above, are dropped.
                    if (template != null && index >= 0 && index < result.size()) {
                        result.set(index, template.loadInstance(ct));
                    }
                }
            }
        }
        return result;
    }

    public static SpellEstimate getSpellEstimate(ItemStack stack) {
        return SpellEstimate.fromGlyphs(getGlyphs(stack));
    }

    public static boolean isValidSpell(ItemStack stack) {
        List<GlyphInstance> glyphs = getGlyphs(stack);
        // An empty slate is invalid without compiling; otherwise a null chain from the compiler
        // marks it invalid.
        return !glyphs.isEmpty() && SpellCompiler.compileInstances(glyphs) != null;
    }
}
