package com.IxteVik.LinguaMundi.spell.computation.spatial;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.Plane;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Creates a Plane from a point on the plane and a normal vector.
 * `...[Vec3 point][Vec3 normal] planeFromPointNormal -> ...[Plane]`
 */
public class planeFromPointNormal extends AbstractSpellComponent
{
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async)
    {
        // The normal is on top of the stack and is popped first. Pushing the two vectors in
        // swapped order would build a different plane without any error.
        Vec3 normal = variableStack.pop(Vec3.class);
        Vec3 point = variableStack.pop(Vec3.class);
        variableStack.push(Plane.fromPointNormal(point, normal));
    }
}
