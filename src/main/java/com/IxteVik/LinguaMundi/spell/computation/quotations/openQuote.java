/*
 * Spell step that turns the instructions following it into a Quotation value. It drains the async
 * context's instruction queue up to the matching closeQuote, records each drained component's
 * source glyph, and pushes a Quotation built from those glyphs. Nested open and close pairs are
 * copied into the body as glyphs rather than evaluated now. An unmatched open, or a component
 * without a source glyph, raises a logic error and pushes nothing.
 */
package com.IxteVik.LinguaMundi.spell.computation.quotations;

import com.IxteVik.LinguaMundi.glyph.instance.GlyphInstance;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorHandler;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorType;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.Quotation;

import java.util.ArrayList;
import java.util.Deque;

import net.minecraft.world.level.Level;

public class openQuote extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        Quotation q = captureQuotation(async, caster);
        // A null result means an error was already reported, so nothing is pushed.
        if (q == null) return;
        variableStack.push(q);
    }

    // Consumes queued instructions up to the matching closeQuote, keeping nested quotes intact.
    private Quotation captureQuotation(AsyncSpellContext async, SpellCaster caster) {
        Deque<AbstractSpellComponent> deq = async.getInstructionQueue();

        ArrayList<GlyphInstance> capturedGlyphs = new ArrayList<>();
        // The depth starts at 1 for this openQuote. For the sequence A, open, B, close, close, it
        // goes 2, then 1, then 0 at the last close, so the body is A, open, B, close.
        int depth = 1;

        while (!deq.isEmpty()) {
            // Instructions are removed as they are read, so captured ones do not run now, and on
            // error those already read stay consumed.
            AbstractSpellComponent next = deq.pollFirst();

            if (next instanceof openQuote) {
                depth++;
                if (!captureSourceGlyph(next, capturedGlyphs, caster, async)) {
                    return null;
                }
                continue;
            }

            if (next instanceof closeQuote) {
                depth--;
                if (depth == 0) {
                    // The closing marker itself is not added to the body.
                    return Quotation.fromGlyphs(capturedGlyphs);
                }

                if (!captureSourceGlyph(next, capturedGlyphs, caster, async)) {
                    return null;
                }
                continue;
            }

            if (!captureSourceGlyph(next, capturedGlyphs, caster, async)) {
                return null;
            }
        }

        // The queue ran out before the depth reached zero, so the open has no matching close and
        // every instruction after it has been consumed.
        SpellErrorHandler.handle(caster, SpellErrorType.LOGIC_ERROR, async);
        return null;
    }

    private boolean captureSourceGlyph(AbstractSpellComponent component, ArrayList<GlyphInstance> capturedGlyphs, SpellCaster caster, AsyncSpellContext async) {
        // The body is stored as glyphs, not as the queued component objects.
        GlyphInstance glyph = component.getSourceGlyph();
        if (glyph == null) {
            System.err.println("[LinguaMundi] Cannot capture quotation: component has no source glyph: " + component.getClass().getName());
            // Returning false makes captureQuotation return null at once, abandoning the partial
            // body.
            SpellErrorHandler.handle(caster, SpellErrorType.LOGIC_ERROR, async);
            return false;
        }

        capturedGlyphs.add(glyph);
        return true;
    }
}
