/*
 * Effect component that reports the redstone power at a block as an int. prime pops the target
 * position ahead of time and keeps it in a field, and cast later reads that field. prime must
 * therefore run before cast on the same instance.
 */
package com.IxteVik.LinguaMundi.spell.computation.blockworks;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RedStoneWireBlock;
import net.minecraft.world.level.block.state.BlockState;

public class readRedstoneSpell extends AbstractEffectComponent {
    private BlockPos target;

    @Override
    public void prime(SpellVariableStack variableStack) {
        target = variableStack.pop(BlockPos.class);
    }

    @Override public GlyphSchool school() { return GlyphSchool.COMPUTATION; }
    @Override public int getManaCost() { return 0; }

    @Override
    public void cast(Level level, SpellCaster spellCaster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // With no level, or on the client, the step returns without pushing any power.
        if (level == null || level.isClientSide) { return; }

        BlockState state = level.getBlockState(target);
        int power;

        // Redstone wire gives its own stored POWER value, from 0 to 15. Any other block gives the
        // strongest signal reaching it from its neighbours.
        if (state.is(Blocks.REDSTONE_WIRE)) {
            power = state.getValue(RedStoneWireBlock.POWER);
        } else {
            power = level.getBestNeighborSignal(target);
        }

        variableStack.push(power);
    }
}
