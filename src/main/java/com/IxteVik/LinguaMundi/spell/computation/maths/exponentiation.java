/*
 * Pops an exponent and then a base and pushes base raised to that exponent as a double.
 */
package com.IxteVik.LinguaMundi.spell.computation.maths;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class exponentiation extends AbstractSpellComponent {

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // The exponent must be pushed last; pushing 2 and then 3 gives Math.pow(2, 3) = 8.0.
        double exponent = variableStack.pop(Number.class).doubleValue();
        double base = variableStack.pop(Number.class).doubleValue();
        variableStack.push(Math.pow(base, exponent));
    }
}
