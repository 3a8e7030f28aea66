/*
 * Inverse sine spell step: pops a number and pushes the angle in degrees, in the range -90 to 90.
 * For example, 1 becomes 90 and 0.5 becomes about 30.
 */
package com.IxteVik.LinguaMundi.spell.computation.further_maths;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class asin extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // Inputs outside -1..1 make Math.asin return NaN, which is pushed unchanged.
        double sin = variableStack.pop(Number.class).doubleValue();
        variableStack.push(Math.toDegrees(Math.asin(sin)));
    }
}
