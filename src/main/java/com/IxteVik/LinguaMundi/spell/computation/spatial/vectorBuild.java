/*
 * Pops three numbers and pushes them as a single vector, in the order that reverses
 * vectorDecompose.
 */
package com.IxteVik.LinguaMundi.spell.computation.spatial;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class vectorBuild extends AbstractSpellComponent {

    @Override
    public void cast(
            Level world,
            SpellCaster caster,
            SpellVariableStack variableStack,
            AsyncSpellContext async
    ) {
        // z comes off first because it was pushed last, so a spell pushes x, y, z in reading
        // order; pushing 1, 2, 3 gives (1.0, 2.0, 3.0).
        double z = variableStack.pop(Number.class).doubleValue();
        double y = variableStack.pop(Number.class).doubleValue();
        double x = variableStack.pop(Number.class).doubleValue();
        variableStack.push(new Vec3(x, y, z));
    }
}
