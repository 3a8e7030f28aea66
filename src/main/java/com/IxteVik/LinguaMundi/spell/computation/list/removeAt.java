/*
 * Removes one element from a list. It pops a one-based position and then the list, and pushes what
 * ListHelper.removeAt returns.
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

public class removeAt extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // The minus one turns the spell's one-based position into a zero-based one, so removing
        // position 1 passes 0 to ListHelper and position 4 passes 3.
        int index = variableStack.pop(Number.class).intValue() -1;
        List<?> list = variableStack.pop(List.class); // List<Object>
        // An empty list has nothing to remove and is reported to the caster as NULL_INPUT.
        if(list.isEmpty()) SpellErrorHandler.handle(caster, SpellErrorType.NULL_INPUT, async);
        variableStack.push(ListHelper.removeAt(list, index));
    }
}
