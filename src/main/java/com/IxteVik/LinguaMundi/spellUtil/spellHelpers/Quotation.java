/*
 * Holds an unmodifiable sequence of spell components that is run later by handing it to an
 * AsyncSpellContext. When built through fromGlyphs it also keeps the glyphs it came from, so it
 * can be serialized. When built from raw components it has no glyphs and getSourceGlyphs throws;
 * hasSourceGlyphs lets callers test for this first.
 */
package com.IxteVik.LinguaMundi.spellUtil.spellHelpers;

import com.IxteVik.LinguaMundi.glyph.instance.GlyphInstance;
import com.IxteVik.LinguaMundi.glyph.registry.GlyphRegistry;
import com.IxteVik.LinguaMundi.spell.computation.async_context.end;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import java.util.ArrayList;
import java.util.List;

public class Quotation {
    public final List<AbstractSpellComponent> ops;
    /**
     * Null marks a quotation without glyphs; otherwise the list lines up one-to-one with ops.
     */
    private final List<GlyphInstance> sourceGlyphs;

    public Quotation(List<AbstractSpellComponent> ops) {
        // List.copyOf gives an unmodifiable copy and throws on a null list or a null element.
        this.ops = List.copyOf(ops);
        this.sourceGlyphs = null; // No glyphs available, serialization disabled
    }

    private Quotation(List<AbstractSpellComponent> ops, List<GlyphInstance> sourceGlyphs) {
        this.ops = List.copyOf(ops);
        this.sourceGlyphs = List.copyOf(sourceGlyphs);
    }

    public static Quotation fromGlyphs(List<GlyphInstance> glyphs) {
        List<AbstractSpellComponent> components = new ArrayList<>();
        List<GlyphInstance> cleanGlyphs = new ArrayList<>();

        for (GlyphInstance glyph : glyphs) {
            // Null slots and glyphs whose id matches the registry's empty template are skipped
            // together, so components and cleanGlyphs keep the same length and order.
            if (glyph != null && !glyph.getId().equals(GlyphRegistry.getEmptyTemplate().getId())) {
                AbstractSpellComponent component = glyph.createComponent();
                component.setSourceGlyph(glyph); // Ensure serialization works
                components.add(component);
                cleanGlyphs.add(glyph);
            }
        }

        return new Quotation(components, cleanGlyphs);
    }

    public boolean hasSourceGlyphs() {
        return sourceGlyphs != null;
    }

    public List<GlyphInstance> getSourceGlyphs() {
        if (sourceGlyphs == null) {
            throw new IllegalStateException("This Quotation was created from raw AbstractSpellComponents and cannot be serialized. Create it with Quotation.fromGlyphs(...) instead.");
        }
        return sourceGlyphs;
    }

    public void call(AsyncSpellContext async) {
        async.pushOpsFront(ops);
    }

    /**
     * Copies ops with an end component appended, passes the copy to pushOpsFront, then calls
     * clearWait; ops itself is unmodifiable and stays unchanged.
     */
    public void callAndStop(AsyncSpellContext async){
        List<AbstractSpellComponent> extended = new ArrayList<>(ops.size() + 1);
        extended.addAll(ops);
        extended.add(new end());
        async.pushOpsFront(extended);
        async.clearWait();
    }
}
