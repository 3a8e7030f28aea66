/*
 * Pops two booleans off the spell's variable stack and pushes their logical AND; the level, caster
 * and async context are not used.
 */
package com.IxteVik.LinguaMundi.spell.computation.logic;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class and extends AbstractSpellComponent {

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        boolean a = variableStack.pop(Boolean.class);
        // Both values are popped before && runs, so short-circuiting never leaves the second
        // operand on the stack.
        boolean b = variableStack.pop(Boolean.class);
        variableStack.push(a && b);
    }
}
