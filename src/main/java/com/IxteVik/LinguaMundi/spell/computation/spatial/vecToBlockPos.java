/*
 * Pops a world-space vector and pushes the block position that contains it, replacing the vector
 * on the stack.
 */
package com.IxteVik.LinguaMundi.spell.computation.spatial;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class vecToBlockPos extends AbstractSpellComponent {

    @Override
    public void cast(
            Level world,
            SpellCaster caster,
            SpellVariableStack variableStack,
            AsyncSpellContext async
    ) {
        Vec3 vecPos = variableStack.pop(Vec3.class);
        // BlockPos.containing floors each coordinate rather than truncating toward zero, so (1.7,
        // -0.2, 3.0) maps to block (1, -1, 3).
        BlockPos blockPos = BlockPos.containing(vecPos);
        variableStack.push(blockPos);
    }
}
