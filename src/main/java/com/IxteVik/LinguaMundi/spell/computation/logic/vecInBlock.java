/*
 * Pops a position vector and pushes whether the block containing it in the level counts as solid.
 */
package com.IxteVik.LinguaMundi.spell.computation.logic;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class vecInBlock extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        Vec3 vPos = variableStack.pop(Vec3.class);
        // BlockPos.containing floors each coordinate, so (1.5, 64.2, -0.3) maps to block (1, 64,
        // -1).
        BlockPos bPos = BlockPos.containing(vPos);
        BlockState blockState = level.getBlockState(bPos);
        // A block counts as solid only when it is not air and its collision shape at that position
        // is non-empty.
        boolean notBlock = blockState.isAir() || blockState.getCollisionShape(level, bPos).isEmpty();
        variableStack.push(!notBlock);
    }
}
