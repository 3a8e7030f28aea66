/*
 * Pops a Plane and pushes the two vectors of its basis, so one input becomes two outputs and the
 * stack grows by one.
 */
package com.IxteVik.LinguaMundi.spell.computation.spatial;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

/**
 * Get the plane's basis vectors `u` and `v`.
 * ... [Plane] planeBasis -> ... [u] [v]
 */
public class planeBasis extends AbstractSpellComponent {
    @Override
    public void cast(Level level,
                     SpellCaster caster,
                     SpellVariableStack variableStack,
                     AsyncSpellContext async) {

        com.IxteVik.LinguaMundi.spellUtil.spellHelpers.Plane pl =
                variableStack.pop(com.IxteVik.LinguaMundi.spellUtil.spellHelpers.Plane.class);

        // u is pushed first and v second, which leaves v on top. A later component that pops twice
        // therefore gets v before u.
        com.IxteVik.LinguaMundi.spellUtil.spellHelpers.Plane.Basis B = pl.basis();
        variableStack.push(B.u());
        variableStack.push(B.v());
    }
}
