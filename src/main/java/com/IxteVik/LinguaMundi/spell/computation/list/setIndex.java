/*
 * Replaces one element of a list. It pops an index, then the new item, then the list, and pushes
 * what ListHelper.setIndex returns.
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

public class setIndex extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // Unlike insertAt and removeAt, no one is subtracted here, so after intValue truncation
        // the popped number reaches ListHelper.setIndex as it is; for example, 3.9 arrives as 3.
        int index = variableStack.pop(Number.class).intValue() ;
        Object item = variableStack.pop(Object.class);
        List<?> list = variableStack.pop(List.class); // List<Object>
        // An empty list has no element to replace and is reported to the caster as NULL_INPUT.
        if(list.isEmpty()) SpellErrorHandler.handle(caster, SpellErrorType.NULL_INPUT, async);
        variableStack.push(ListHelper.setIndex(list, index, item));
    }
}
