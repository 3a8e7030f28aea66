/*
 * Pops a radius, a point and a Plane, top first, and pushes what the plane's jitter returns for
 * that point. The randomness comes from the level's own random source, so no generator is created
 * or kept here.
 */
package com.IxteVik.LinguaMundi.spell.computation.spatial;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.Plane;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class jitterOnPlane extends AbstractSpellComponent
{
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async)
    {
        // The radius sits on top of the stack, so a spell pushes the Plane, then the point, then
        // the radius. Any Number type is accepted and widened to double.
        double radius = variableStack.pop(Number.class).doubleValue();
        Vec3 p = variableStack.pop(Vec3.class);
        Plane pl = variableStack.pop(Plane.class);

        RandomSource rng = level.getRandom();
        // negative radii are clamped to zero
        variableStack.push(pl.jitter(p, rng, Math.max(0.0, radius)));
    }
}
