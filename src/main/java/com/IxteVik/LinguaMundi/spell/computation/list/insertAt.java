/*
 * Inserts an item into a list. It pops a one-based position, then the item, then the list, and
 * pushes what ListHelper.insertAt returns.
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

public class insertAt extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // Subtracting one turns the spell's one-based position into a zero-based one, so a popped
        // 1 becomes 0 and a popped 3 becomes 2.
        int index = variableStack.pop(Number.class).intValue() - 1;
        // The item sits between the position and the list on the stack, so a caller must push the
        // list, then the item, then the position.
        Object item = variableStack.pop(Object.class);
        List<?> list = variableStack.pop(List.class); // List<Object>
        // A null list is reported as NULL_INPUT to the caster before the insert is attempted.
        if(list == null) SpellErrorHandler.handle(caster, SpellErrorType.NULL_INPUT, async);
        variableStack.push(ListHelper.insertAt(list, index, item));
    }
}
