/*
 * Pops a BlockPos and, when a casting frame block entity stands there, asks that frame to receive
 * a forked spell for this caster with no arguments. The step runs only on the server. A missing
 * frame and a refused fork both end in a logic error, and nothing is pushed in either case.
 */
package com.IxteVik.LinguaMundi.spell.computation.blockworks;

import com.IxteVik.LinguaMundi.block.ManaBlocks.CastingFrame.CastingFrameBlockEntity;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorHandler;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorType;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class forkSpell extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster spellCaster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // With no level, or on the client, the step returns before popping, so the position stays
        // on the stack.
        if (level == null || level.isClientSide) { return; }

        BlockPos blockPos = variableStack.pop(BlockPos.class);

        BlockEntity be = level.getBlockEntity(blockPos);
        if (be instanceof CastingFrameBlockEntity frame) {
            boolean success = frame.receiveForkedSpell(spellCaster);
            if (!success) {
                SpellErrorHandler.handle(spellCaster, SpellErrorType.LOGIC_ERROR, async);
            }
        } else {
            SpellErrorHandler.handle(spellCaster, SpellErrorType.LOGIC_ERROR, async);
        }
    }
}
