/*
 * Turns a row of glyph instances into a SpellChain by asking each glyph, in list order, for its
 * spell component.
 */
package com.IxteVik.LinguaMundi.glyph;

import com.IxteVik.LinguaMundi.glyph.instance.GlyphInstance;
import com.IxteVik.LinguaMundi.glyph.registry.GlyphRegistry;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellChain;

import java.util.ArrayList;
import java.util.List;

public class SpellCompiler {
    public static SpellChain compileInstances(List<GlyphInstance> glyphs) {
        List<AbstractSpellComponent> components = new ArrayList<>();

        for (GlyphInstance glyph : glyphs) {
            // Skip missing and empty slots
            if (glyph == null || glyph.getId().equals(GlyphRegistry.getEmptyTemplate().getId()))
                continue;

            try {
                AbstractSpellComponent component = glyph.createComponent();
                // Each component keeps a link back to the glyph that produced it.
                component.setSourceGlyph(glyph);
                components.add(component);
            } catch (Exception e) {
                System.err.println("[LinguaMundi] Failed to create component from " + glyph.getId());
                e.printStackTrace();
            }
        }

        return new SpellChain(components);
    }
}
