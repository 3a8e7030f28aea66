/*
 * Reads one element of a list. It pops an index and then the list, and pushes the value
 * ListHelper.getIndex returns for them.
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

public class getIndex extends AbstractSpellComponent {

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // The number is truncated with intValue, so a popped 2.7 becomes 2. It is passed on with
        // no offset, unlike insertAt, removeAt and sublist, which subtract one.
        int index = variableStack.pop(Number.class).intValue() ;
        List<?> list = variableStack.pop(List.class); // List<Object>
        // An empty list has no element to read and is reported to the caster as NULL_INPUT.
        if(list.isEmpty()) SpellErrorHandler.handle(caster, SpellErrorType.NULL_INPUT, async);
        variableStack.push(ListHelper.getIndex(list, index));
    }
}
