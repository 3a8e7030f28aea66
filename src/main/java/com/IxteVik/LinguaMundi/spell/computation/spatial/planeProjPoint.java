/*
 * Pops a point and a Plane and pushes the plane's projection of that point. It uses the same stack
 * order as planeDist and planeReflectPoint, so the three can take identical inputs.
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
 * Project a point onto a plane.
 * ... [Plane] [Vec3] planeProjPoint -> ... [Vec3]
 */
public class planeProjPoint extends AbstractSpellComponent {
    @Override
    public void cast(Level level,
                     SpellCaster caster,
                     SpellVariableStack variableStack,
                     AsyncSpellContext async) {
        // The point is popped first, so a spell pushes the Plane before the point.
        Vec3 point = variableStack.pop(Vec3.class);
        Plane pl = variableStack.pop(Plane.class);
        // One Vec3 replaces the two inputs, so the stack shrinks by one.
        variableStack.push(pl.project(point));
    }
}
