/*
 * Pops a point and a Plane and pushes the point reflected across the plane. It reads its inputs in
 * the same order as planeProjPoint.
 */
package com.IxteVik.LinguaMundi.spell.computation.spatial;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.Plane;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Reflect a point across a plane.
 * ... [Plane] [Vec3] planeReflectPoint -> ... [Vec3]
 */
public class planeReflectPoint extends AbstractSpellComponent {
    @Override
    public void cast(Level level,
                     SpellCaster caster,
                     SpellVariableStack variableStack,
                     AsyncSpellContext async) {
        // The Vec3 must be on top and the Plane directly beneath it. Both are consumed before
        // anything is pushed.
        Vec3 point = variableStack.pop(Vec3.class);
        Plane pl = variableStack.pop(Plane.class);
        // The plane's reflect computes the mirrored point, and that single Vec3 replaces the two
        // inputs.
        variableStack.push(pl.reflect(point));
    }
}
