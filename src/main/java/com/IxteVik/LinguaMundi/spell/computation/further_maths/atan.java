/*
 * Inverse tangent spell step: pops a number and pushes the angle in degrees, which lies strictly
 * between -90 and 90. For example, 1 becomes 45.
 */
package com.IxteVik.LinguaMundi.spell.computation.further_maths;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class atan extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // Any finite input is accepted, and infinities map to plus or minus 90.
        double tan = variableStack.pop(Number.class).doubleValue();
        variableStack.push(Math.toDegrees(Math.atan(tan)));
    }
}
