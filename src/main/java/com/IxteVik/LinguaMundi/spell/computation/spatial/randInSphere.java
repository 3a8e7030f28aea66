/*
 * Pops a radius and pushes the Vec3 returned by VectorHelper.randomInSphere. It draws from the
 * level's random field instead of a new generator.
 */
package com.IxteVik.LinguaMundi.spell.computation.spatial;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.VectorHelper;

import net.minecraft.world.level.Level;

// randInSphere: pop radius -> push random point INSIDE radius-sphere (Vec3)
public class randInSphere extends AbstractSpellComponent
{
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async)
    {
        // Unlike in jitterOnPlane, the radius is not clamped here, so a negative or zero value
        // reaches the helper unchanged.
        double radius = variableStack.pop(Number.class).doubleValue();
        variableStack.push(VectorHelper.randomInSphere(level.random, radius));
    }
}
