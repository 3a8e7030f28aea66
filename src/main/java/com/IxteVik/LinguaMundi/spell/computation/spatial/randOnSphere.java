/*
 * Pops a radius and pushes the Vec3 returned by VectorHelper.randomOnSphere. It draws from the
 * same level random field as randInSphere.
 */
package com.IxteVik.LinguaMundi.spell.computation.spatial;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.VectorHelper;

import net.minecraft.world.level.Level;

// randOnSphere: pop radius -> push random point ON radius-sphere surface (Vec3)
public class randOnSphere extends AbstractSpellComponent
{
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async)
    {
        // The radius is passed through without clamping, just as in randInSphere. Any Number type
        // is widened to double before the call.
        double radius = variableStack.pop(Number.class).doubleValue();
        variableStack.push(VectorHelper.randomOnSphere(level.random, radius));
    }
}
