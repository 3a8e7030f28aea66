/*
 * Radian-to-degree conversion: pops an angle in radians and pushes it in degrees. For example, π
 * becomes 180 and 1 becomes about 57.3.
 */
package com.IxteVik.LinguaMundi.spell.computation.further_maths;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class radiansDegrees extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // No wrapping is applied, so 4π becomes 720 rather than 0.
        double rad = variableStack.pop(Number.class).doubleValue();
        variableStack.push(Math.toDegrees(rad));
    }
}
