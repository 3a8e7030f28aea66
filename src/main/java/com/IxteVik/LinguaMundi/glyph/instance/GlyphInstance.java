/*
 * Contract for a glyph placed in a spell: a fixed id, icon and school, per-instance state saved to
 * and restored from a CompoundTag, conversion into the AbstractSpellComponent that is cast, and an
 * optional overlay drawn over its icon.
 */
package com.IxteVik.LinguaMundi.glyph.instance;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public interface GlyphInstance {
    ResourceLocation getId();
    ResourceLocation getIcon();
    GlyphSchool getSchool();

    GlyphInstance clone();
    // Instance state handling for glyph number, etc
    CompoundTag serialize();
    void deserialize(CompoundTag data);

    // Convert to active glyph component
    AbstractSpellComponent createComponent();

    default void renderOverlay(GuiGraphics guiGraphics, int i, int j, boolean selected) {}
}
