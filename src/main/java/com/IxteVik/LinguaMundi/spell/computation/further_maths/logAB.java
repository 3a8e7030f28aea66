/*
 * Logarithm of a to base b: pops the base b, then a, and pushes ln a divided by ln b. For example,
 * a = 8 and b = 2 give 3.
 */
package com.IxteVik.LinguaMundi.spell.computation.further_maths;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class logAB extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // The base is on top, so it must be pushed after a. A base of 1 divides by zero, and a
        // non-positive a or b gives NaN or an infinity.
        double b = variableStack.pop(Number.class).doubleValue();
        double a = variableStack.pop(Number.class).doubleValue();
        double out = Math.log(a) / Math.log(b);
        variableStack.push(out);
    }
}
