/*
 * Integer glyph with id push_int in the computation school, starting at 0. createComponent hands
 * the current value to a new pushInt component.
 */
package com.IxteVik.LinguaMundi.glyph.instance.complex;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.glyph.instance.GlyphInstance;
import com.IxteVik.LinguaMundi.spell.computation.constants.pushInt;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;

import net.minecraft.resources.ResourceLocation;

public class PushIntGlyphInstance extends ComplexGlyphInstance {
    public PushIntGlyphInstance() {
        super(
                ResourceLocation.fromNamespaceAndPath("lingua_mundi", "push_int"),
                ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/glyphs/glyph_base.png"),
                GlyphSchool.COMPUTATION,
                0
        );
    }

    @Override
    public GlyphInstance clone() {
        // Builds a fresh instance so the copy's value can change on its own.
        PushIntGlyphInstance copy = new PushIntGlyphInstance();
        // The copy's value goes through setValue, so it keeps the same 0 to 99 number.
        copy.setValue(this.value);
        return copy;
    }

    @Override
    public AbstractSpellComponent createComponent() {
        // The value is read at this call, so later scrolls do not change components that were
        // already built.
        return new pushInt(this.value);
    }
}
