/*
 * Sine spell step taking degrees: pops an angle and pushes its sine. For example, 30 gives about
 * 0.5 and 90 gives 1.
 */
package com.IxteVik.LinguaMundi.spell.computation.further_maths;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class sin extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // The angle is converted to radians because Math.sin expects radians.
        double deg = variableStack.pop(Number.class).doubleValue();
        variableStack.push(Math.sin(Math.toRadians(deg)));
    }
}
