/*
 * Pops two numbers and pushes whether the one under the top is strictly less than the top one.
 */
package com.IxteVik.LinguaMundi.spell.computation.logic;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class smaller extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // The value popped first is the right-hand operand: pushing 3 and then 5 gives 3 < 5,
        // which is true.
        double o2 = variableStack.pop(Number.class).doubleValue();
        double o1 = variableStack.pop(Number.class).doubleValue();
        variableStack.push(o1 < o2);
    }
}
