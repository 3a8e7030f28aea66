/*
 * Replaces the vector on top of the stack with a vector in the same direction whose length is 1.
 */
package com.IxteVik.LinguaMundi.spell.computation.spatial;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class normVec extends AbstractSpellComponent
{
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async)
    {
        // Vec3.normalize returns a new vector and leaves v unchanged. A vector of near-zero length
        // comes back as the zero vector rather than a unit vector.
        Vec3 v = variableStack.pop(Vec3.class);
        variableStack.push(v.normalize()); // length 1
    }
}
