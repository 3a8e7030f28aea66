/*
 * Pops a value and then a list from the spell stack and pushes what ListHelper.append returns for
 * them. A list value is handed over as it is, while any other value is first wrapped as a
 * one-element list.
 */
package com.IxteVik.LinguaMundi.spell.computation.list;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.ListHelper;

import java.util.List;

import net.minecraft.world.level.Level;

public class append extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        Object t = variableStack.pop(Object.class);
        List<?> list = variableStack.pop(List.class); // List<Object>
        // A list value goes straight to ListHelper.append, so its elements are passed on rather
        // than the list being nested as one element.
        if (t instanceof List<?> other) variableStack.push(ListHelper.append(list, other));
        else {
            List<?> singleElementList = List.of(t);
            variableStack.push(ListHelper.append(list, singleElementList));
        }
    }
}
