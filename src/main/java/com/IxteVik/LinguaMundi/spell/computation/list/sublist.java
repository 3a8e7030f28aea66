/*
 * Cuts a range out of a list. It pops an end position, a start position and the list, converts
 * both positions to zero-based and pushes what ListHelper.sublist returns.
 */
package com.IxteVik.LinguaMundi.spell.computation.list;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorHandler;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorType;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.ListHelper;

import java.util.List;

import net.minecraft.world.level.Level;

public class sublist extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // End is popped before start, so a caller pushes the list, then start, then end. With
        // start 2 and end 4, ListHelper.sublist receives 1 and 3.
        int end = variableStack.pop(Number.class).intValue() -1;
        int start = variableStack.pop(Number.class).intValue() -1;
        List<?> list = variableStack.pop(List.class); // List<Object>
        // An empty list has no range to cut and is reported to the caster as NULL_INPUT.
        if(list.isEmpty()) SpellErrorHandler.handle(caster, SpellErrorType.NULL_INPUT, async);
        variableStack.push(ListHelper.sublist(list, start, end));
    }
}
