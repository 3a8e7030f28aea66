/*
 * Pops a vector and pushes its three components as separate doubles.
 */
package com.IxteVik.LinguaMundi.spell.computation.spatial;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class vectorDecompose extends AbstractSpellComponent {

    @Override
    public void cast(
            Level world,
            SpellCaster caster,
            SpellVariableStack variableStack,
            AsyncSpellContext async
    ) {
        Vec3 v = variableStack.pop(Vec3.class);
        // The components go on in x, y, z order and leave z on top, which is the order vectorBuild
        // pops, so decompose followed by build gives back the same vector.
        variableStack.push(v.x);
        variableStack.push(v.y);
        variableStack.push(v.z);
    }
}
