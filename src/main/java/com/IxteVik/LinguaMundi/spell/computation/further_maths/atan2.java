/*
 * Two-argument inverse tangent: pops x and then y, and pushes the angle of the point (x, y) in
 * degrees, from -180 to 180. For example, y = 1 and x = -1 give 135.
 */
package com.IxteVik.LinguaMundi.spell.computation.further_maths;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class atan2 extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // x is on top, so a spell must push y first and x last. Swapping them would mirror the
        // angle.
        double x = variableStack.pop(Number.class).doubleValue();
        double y = variableStack.pop(Number.class).doubleValue();
        variableStack.push(Math.toDegrees(Math.atan2(y, x)));
    }
}
