/*
 * Stores a value in one slot of a locus block entity. It pops the value, then the slot, then the
 * BlockPos, so a spell must push them in the reverse order. Nothing is pushed. A refused write
 * reports a null-input error, and a position with no locus reports a logic error.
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

public class writeLocus extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster spellCaster, SpellVariableStack variableStack, AsyncSpellContext async) {
        Object value = variableStack.pop(Object.class);
        Integer slot = variableStack.pop(Integer.class);
        BlockPos pos = variableStack.pop(BlockPos.class);
        if (level.getBlockEntity(pos) instanceof LocusBlockEntity locus) {
            // setValue returns false when it does not store the value, and that result is reported
            // as a null-input error.
            if(!locus.setValue(slot, value)){
                SpellErrorHandler.handle(spellCaster, SpellErrorType.NULL_INPUT, async);
            }
        }else {
            SpellErrorHandler.handle(spellCaster, SpellErrorType.LOGIC_ERROR, async);
        }
    }
}
