package com.IxteVik.LinguaMundi.spell.computation.quotations;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.Quotation;

import java.util.List;

import net.minecraft.world.level.Level;

public class callQuoteForEach extends AbstractSpellComponent {

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack vs, AsyncSpellContext async) {
        // The list is on top of the stack, with the quotation beneath it.
        List<?> list = vs.pop(List.class);
        Quotation q = vs.pop(Quotation.class);

        // An empty list ends the operation with no calls and nothing pushed.
        if (list == null || list.isEmpty() || q == null) return;

        // Elements are processed one Step at a time, so the quotation's own instructions run
        // before the next element is pushed.
        async.pushOpsFront(List.of(new Step(q, list, 0)));
    }

    // Pushes one element, runs the quotation on it, then schedules the next element.
    static final class Step extends AbstractSpellComponent {
        private final Quotation q;
        private final List<?> list;
        private final int i;

        Step(Quotation q, List<?> list, int i) {
            this.q = q;
            this.list = list;
            this.i = i;
        }

        @Override
        public void cast(Level level, SpellCaster caster, SpellVariableStack vs, AsyncSpellContext async) {
            // Guards against a list that has shrunk since this Step was scheduled.
            if (i < 0 || i >= list.size() || q == null) return;

            Object elem = list.get(i);
            vs.push(elem);

            // The next Step is queued before the call, so the quotation's instructions end up
            // ahead of it and the next element is pushed only after this pass.
            int next = i + 1;
            if (next < list.size()) {
                async.pushOpsFront(List.of(new Step(q, list, next)));
            }

            q.call(async);
        }
    }
}
