package com.IxteVik.LinguaMundi.spell.computation.list;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.Level;

/**
 * Pops a count n, then n values, and pushes them as one list in the order they were pushed.
 */
public class listFromN extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // The count is truncated toward zero, so 2.7 takes two values.
        int n = variableStack.pop(Number.class).intValue();
        List<Object> list = new ArrayList<>();
        // The stack hands values back top first, so each one goes in at the front: pushing 1, 2,
        // 3 and then n = 3 gives (1, 2, 3). A count of 0 or less gives an empty list.
        for (int i = 0; i < n; i++) {
            list.add(0, variableStack.pop(Object.class));
        }
        // The whole list goes on as a single stack entry.
        variableStack.push(list);
    }
}
