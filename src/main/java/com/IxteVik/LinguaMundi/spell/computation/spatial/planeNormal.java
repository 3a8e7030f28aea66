/*
 * Pops a Plane and pushes its normal vector, one value in and one out. planeBasis takes the same
 * input and pushes the plane's u and v instead.
 */
package com.IxteVik.LinguaMundi.spell.computation.spatial;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

/**
 * Extract the normal vector of a plane.
 * Pops a Plane and pushes its normal: ... [Plane] planeNormal -> ... [Vec3]
 */
public class planeNormal extends AbstractSpellComponent {
    @Override
    public void cast(Level level,
                     SpellCaster caster,
                     SpellVariableStack variableStack,
                     AsyncSpellContext async) {

        // Plane is written with its full package path here instead of being imported. It is the
        // same Plane class that the other plane components use.
        com.IxteVik.LinguaMundi.spellUtil.spellHelpers.Plane pl =
                variableStack.pop(com.IxteVik.LinguaMundi.spellUtil.spellHelpers.Plane.class);

        // The normal is pushed exactly as getNormal returns it, with no normalizing step added
        // here.
        variableStack.push(pl.getNormal());
    }
}
