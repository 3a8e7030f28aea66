/*
 * Builds a quaternion from four numbers on the stack and pushes it. A spell pushes w first and z
 * last, so z is on top.
 */
package com.IxteVik.LinguaMundi.spell.computation.spatial;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

import org.joml.Quaternionf;

public class quatBuild extends AbstractSpellComponent
{
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async)
    {
        // pops in order z, y, x, w (4 numbers)
        double z = variableStack.pop(Number.class).doubleValue();
        // After z, the pops continue downward through y and x to w. For example, pushing 1, 0, 0,
        // 0 gives w=1 and x=y=z=0, which is the identity quaternion.
        double y = variableStack.pop(Number.class).doubleValue();
        double x = variableStack.pop(Number.class).doubleValue();
        // Every component is widened to double here. Quaternionf stores floats, so any precision
        // beyond float is lost in the result.
        double w = variableStack.pop(Number.class).doubleValue();

        // joml Quaternionf constructor is (x, y, z, w)
        variableStack.push(new Quaternionf(x, y, z, w));
    }
}
