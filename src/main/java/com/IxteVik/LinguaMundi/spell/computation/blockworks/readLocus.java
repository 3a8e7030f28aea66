/*
 * Reads one slot of a locus block entity. It pops a slot number and then the BlockPos beneath it,
 * and pushes the value stored in that slot. A null value raises a null-input error, and a position
 * without a locus raises a logic error; in both cases nothing is pushed.
 */
package com.IxteVik.LinguaMundi.spell.computation.blockworks;

import com.IxteVik.LinguaMundi.block.ManaBlocks.Locus.LocusBlockEntity;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorHandler;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorType;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class readLocus extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster spellCaster, SpellVariableStack variableStack, AsyncSpellContext async) {
        Integer slot = variableStack.pop(Integer.class);
        BlockPos pos = variableStack.pop(BlockPos.class);
        // Both inputs are already popped at this point, so either error leaves the stack without
        // them.
        if (level.getBlockEntity(pos) instanceof LocusBlockEntity locus) {
            Object value = locus.getValue(slot);
            if(value == null){
                SpellErrorHandler.handle(spellCaster, SpellErrorType.NULL_INPUT, async);
                return;
            }
            variableStack.push(value);
        }else {
            SpellErrorHandler.handle(spellCaster, SpellErrorType.LOGIC_ERROR, async);
        }
    }
}
