/*
 * Pops a count k and the item beneath it, then sinks that item below the next k-1 items, whose
 * order is kept. For k of 1 or less nothing is held aside and the item goes straight back on top.
 */
package com.IxteVik.LinguaMundi.spell.computation.stack;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import java.util.Stack;

import net.minecraft.world.level.Level;

public class pushK extends AbstractSpellComponent {

    @Override
    public void cast(Level world, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext context) {
        int k = variableStack.pop(Number.class).intValue();
        Object moved = variableStack.pop(Object.class);
        Stack<Object> t = new Stack<>();
        for (int i = 1; i < k; i++) {t.push(variableStack.pop(Object.class));}
        // The size is taken before the pops below, since t shrinks as it is emptied and could not
        // serve as the loop bound.
        int sz = t.size();
        variableStack.push(moved);
        for (int i = 0; i < sz; i++) {variableStack.push(t.pop());}

    }
}
