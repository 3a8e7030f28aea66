/*
 * Spell step that pops a Quotation from the top of the stack and runs it through the spell's async
 * context.
 */
package com.IxteVik.LinguaMundi.spell.computation.quotations;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.Quotation;

import net.minecraft.world.level.Level;

public class callQuote extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        Quotation q = variableStack.pop(Quotation.class);
        // This step pushes nothing itself, so any results come from the quotation's own
        // instructions.
        q.call(async);
    }
}
