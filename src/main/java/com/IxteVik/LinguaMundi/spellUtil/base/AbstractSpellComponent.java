/*
 * Root type for every step of a spell: each component acts through cast, using the level, caster,
 * shared variable stack and async context it is given. A component can also remember the glyph
 * instance it was built from; that link may be null.
 */
package com.IxteVik.LinguaMundi.spellUtil.base;

import com.IxteVik.LinguaMundi.glyph.instance.GlyphInstance;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import javax.annotation.Nullable;

import net.minecraft.world.level.Level;

public abstract class AbstractSpellComponent {

    public abstract void cast(
            Level level,
            SpellCaster caster,
            SpellVariableStack variableStack,
            AsyncSpellContext async
    );

    /* =======================
       GLYPH COPY STATE
       ======================= */

    @Nullable
    private GlyphInstance sourceGlyph;

    /**
     * Passing null clears the link, after which hasSourceGlyph reports false.
     */
    public void setSourceGlyph(@Nullable GlyphInstance glyph) {
        this.sourceGlyph = glyph;
    }

    @Nullable
    public GlyphInstance getSourceGlyph() {
        return sourceGlyph;
    }

    public boolean hasSourceGlyph() {
        return sourceGlyph != null;
    }
}
