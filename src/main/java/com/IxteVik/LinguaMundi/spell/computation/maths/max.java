/*
 * Pops two numbers and pushes the larger as a double.
 */
package com.IxteVik.LinguaMundi.spell.computation.maths;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class max extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        double d2 = variableStack.pop(Number.class).doubleValue();
        double d1 = variableStack.pop(Number.class).doubleValue();
        // Math.max returns NaN if either operand is NaN, and it treats 0.0 as larger than -0.0.
        variableStack.push(Math.max(d1, d2));
    }
}
