/*
 * Spell step implementing a loop. It pops a boolean gate and the quotation beneath it; while the
 * gate is true, it queues a Step and runs the quotation. Each pass of the quotation must leave a
 * new boolean on top for Step to pop, and false ends the loop with nothing more queued.
 */
package com.IxteVik.LinguaMundi.spell.computation.quotations;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.Quotation;

import java.util.List;

import net.minecraft.world.level.Level;

public class callQuoteWhile extends AbstractSpellComponent {

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack vs, AsyncSpellContext async) {
        boolean gate = vs.pop(Boolean.class);
        Quotation q = vs.pop(Quotation.class);

        // A false gate on entry means the quotation never runs and is simply dropped.
        if (!gate) return;

        async.pushOpsFront(List.of(new Step(q)));

        q.call(async);
    }

    // Runs after each pass of the quotation and re-checks the boolean it left on the stack.
    private static final class Step extends AbstractSpellComponent {
        /**
         * The quotation is carried here rather than on the stack, so each pass only has to leave
         * the boolean.
         */
        private final Quotation q;

        Step(Quotation q) {
            this.q = q;
        }

        @Override
        public void cast(Level level, SpellCaster caster, SpellVariableStack vs, AsyncSpellContext async) {
            boolean gate = vs.pop(Boolean.class);

            if (!gate) return;

            // Each true gate queues a fresh Step, so the loop advances one pass at a time with no
            // fixed iteration limit.
            async.pushOpsFront(List.of(new Step(q)));

            q.call(async);
        }
    }
}
