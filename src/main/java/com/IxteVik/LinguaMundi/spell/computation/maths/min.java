/*
 * Spell step that pops two numbers and pushes the smaller one as a double, so a stack ending 3, 7
 * gets 3.0.
 */
package com.IxteVik.LinguaMundi.spell.computation.maths;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class min extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // The top of the stack is popped first and becomes the right operand.
        double right = variableStack.pop(Number.class).doubleValue();
        double left = variableStack.pop(Number.class).doubleValue();
        variableStack.push(Math.min(left, right));
    }
}
