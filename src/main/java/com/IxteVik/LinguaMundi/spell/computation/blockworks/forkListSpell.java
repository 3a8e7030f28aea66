/*
 * Hands the current caster and a list of arguments to a casting frame at a given block position,
 * so the frame receives a forked spell. The step expects a List on top of the stack with a
 * BlockPos beneath it, and it consumes both. A logic error is reported when the position holds no
 * casting frame or when the frame refuses the fork.
 */
package com.IxteVik.LinguaMundi.spell.computation.blockworks;

import com.IxteVik.LinguaMundi.block.ManaBlocks.CastingFrame.CastingFrameBlockEntity;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorHandler;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorType;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class forkListSpell extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster spellCaster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // With no level, or on the client, the step returns before popping, so the stack keeps
        // both inputs.
        if (level == null || level.isClientSide) { return; }

        // The list is on top, so it is popped first, and the position must lie beneath it.
        List<?> arguments = variableStack.pop(List.class);
        BlockPos blockPos = variableStack.pop(BlockPos.class);

        BlockEntity be = level.getBlockEntity(blockPos);
        if (be instanceof CastingFrameBlockEntity frame) {
            boolean success = frame.receiveForkedSpell(spellCaster, arguments);
            if (!success) {
                SpellErrorHandler.handle(spellCaster, SpellErrorType.LOGIC_ERROR, async);
            }
        } else {
            SpellErrorHandler.handle(spellCaster, SpellErrorType.LOGIC_ERROR, async);
        }
    }
}
