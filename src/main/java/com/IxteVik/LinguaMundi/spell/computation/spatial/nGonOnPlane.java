/*
 * Pops five values and pushes the points the plane's nGon builds from them. From the top down
 * these are the start angle, the side count, the radius, the center and the Plane.
 */
package com.IxteVik.LinguaMundi.spell.computation.spatial;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.Plane;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class nGonOnPlane extends AbstractSpellComponent
{
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async)
    {
        // The start angle is read in degrees and converted to radians only at the call, so a start
        // of 90 reaches nGon as about 1.5708.
        double start = variableStack.pop(Number.class).doubleValue();
        // intValue truncates, so 4.9 gives 4 sides. Any count below 3 is raised to 3, so 0 or -2
        // both produce a triangle.
        int sides = variableStack.pop(Number.class).intValue();
        double radius = variableStack.pop(Number.class).doubleValue();
        Vec3 center = variableStack.pop(Vec3.class);
        Plane pl = variableStack.pop(Plane.class);

        variableStack.push(pl.nGon(center, radius, Math.max(3, sides), Math.toRadians(start)));
    }
}
