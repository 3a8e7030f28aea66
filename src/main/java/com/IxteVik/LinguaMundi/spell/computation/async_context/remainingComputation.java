/*
 * Spell component that pushes the value returned by AsyncSpellContext.remainingComputation onto
 * the variable stack, so that later components can pop and use it like any other operand.
 */
package com.IxteVik.LinguaMundi.spell.computation.async_context;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class remainingComputation extends AbstractSpellComponent {
    public remainingComputation() {
        super();
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {

        variableStack.push(async.remainingComputation());

    }
}
