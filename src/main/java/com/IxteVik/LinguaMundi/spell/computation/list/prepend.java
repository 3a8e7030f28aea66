/*
 * Pops a value and then a list from the spell stack and pushes what ListHelper.prepend returns for
 * them. A list value is passed as it is, while any other value is wrapped as a one-element list
 * first.
 */
package com.IxteVik.LinguaMundi.spell.computation.list;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.ListHelper;

import java.util.List;

import net.minecraft.world.level.Level;

public class prepend extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        Object t = variableStack.pop(Object.class);
        List<?> list = variableStack.pop(List.class); // List<Object>
        // Because of this check, a list value is not nested as a single element, so
        // ListHelper.prepend receives its own elements.
        if (t instanceof List<?> other) variableStack.push(ListHelper.prepend(list, other));
        else {
            List<?> singleElementList = List.of(t);
            variableStack.push(ListHelper.prepend(list, singleElementList));
        }
    }
}
