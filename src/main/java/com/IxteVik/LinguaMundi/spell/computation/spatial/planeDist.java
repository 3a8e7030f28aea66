/*
 * Pops a point and then a Plane, and pushes whatever the plane's signedDistance returns for that
 * point.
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
 * Signed distance from a point to a plane.
 * ... [Plane] [Vec3] planeDist -> ... [Number]
 */
public class planeDist extends AbstractSpellComponent {
    @Override
    public void cast(Level level,
                     SpellCaster caster,
                     SpellVariableStack variableStack,
                     AsyncSpellContext async) {
        // The point must be on top with the Plane beneath it. If a spell pushes them the other way
        // round, the Vec3 pop meets a Plane.
        Vec3 point = variableStack.pop(Vec3.class);
        Plane pl = variableStack.pop(Plane.class);
        // The single result replaces both inputs, so the stack shrinks by one.
        variableStack.push(pl.signedDistance(point));
    }
}
