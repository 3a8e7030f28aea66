/*
 * Spell step that runs a quotation only when a boolean is true. The boolean must be on top of the
 * stack, with the quotation just beneath it.
 */
package com.IxteVik.LinguaMundi.spell.computation.quotations;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.Quotation;

import net.minecraft.world.level.Level;

public class callQuoteIf extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // Both values are popped before the test, so a false condition drops the quotation from
        // the stack.
        boolean b = variableStack.pop(Boolean.class);
        Quotation q = variableStack.pop(Quotation.class);

        if (b) {
            q.call(async);
        }
    }
}
