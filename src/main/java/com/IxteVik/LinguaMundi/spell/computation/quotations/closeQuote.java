/*
 * Spell step that always raises a logic error when it is executed.
 */
package com.IxteVik.LinguaMundi.spell.computation.quotations;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorHandler;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorType;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class closeQuote extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // openQuote removes its matching closeQuote from the instruction queue, so reaching this
        // point means a close with no open before it.
        SpellErrorHandler.handle(caster, SpellErrorType.LOGIC_ERROR, async);
    }
}
