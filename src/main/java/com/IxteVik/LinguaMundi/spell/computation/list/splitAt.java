/*
 * Splits a list in two at a position. It pops the position and the list, asks ListHelper.splitAt
 * for the two parts and pushes both, which leaves the second part on top.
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

public class splitAt extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // The truncated number goes to ListHelper.splitAt without the minus one used by insertAt,
        // removeAt and sublist.
        int index = variableStack.pop(Number.class).intValue(); //intenzionalmente saltato l'offset
        List<?> list = variableStack.pop(List.class); // List<Object>
        if(list.isEmpty()) SpellErrorHandler.handle(caster, SpellErrorType.NULL_INPUT, async);
        List<Object>[] split = ListHelper.splitAt(list, index);
        // A null result from ListHelper.splitAt is reported as NULL_INPUT, the same error type
        // used above for an empty list.
        if(split == null) SpellErrorHandler.handle(caster, SpellErrorType.NULL_INPUT, async);
        // The first part is pushed before the second, so the next pop yields the second part and
        // the pop after that yields the first.
        variableStack.push(split[0]);
        variableStack.push(split[1]);
    }
}
