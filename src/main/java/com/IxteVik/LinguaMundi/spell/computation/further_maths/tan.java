/*
 * Tangent spell step taking degrees: pops an angle and pushes its tangent. For example, 45 gives
 * about 1.
 */
package com.IxteVik.LinguaMundi.spell.computation.further_maths;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class tan extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // At 90 degrees, the radian value is not exactly π/2, so the result is a huge finite
        // number rather than infinity.
        double deg = variableStack.pop(Number.class).doubleValue();
        variableStack.push(Math.tan(Math.toRadians(deg)));
    }
}
