/*
 * Pops a count n and moves the n-th item from the top up to the top, keeping the other items in
 * order.
 */
package com.IxteVik.LinguaMundi.spell.computation.stack;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import java.util.Stack;

import net.minecraft.world.level.Level;

public class fish extends AbstractSpellComponent {

    @Override
    public void cast(
            Level world,
            SpellCaster caster,
            SpellVariableStack variableStack,
            AsyncSpellContext async
    ) {
        int n = variableStack.pop(Number.class).intValue();

        Stack<Object> s = new Stack<>();
        // Holds the n-1 items above the target. For A B C D (D on top) and n = 3, s receives D,
        // then C.
        for (int i = 1; i < n; i++)
            s.push(variableStack.pop(Object.class));

        int sz = s.size();
        // B is taken out. When n is 1 or less the loop does nothing and the current top item is
        // picked.
        Object picked = variableStack.pop(Object.class);
        // Popping s restores C and D in their original order before the picked item is pushed, so
        // the result is A C D B.
        for (int j = 0; j < sz; j++)
            variableStack.push(s.pop());

        // With n of 1 or less the top item is popped and pushed straight back, so the stack is
        // unchanged.
        variableStack.push(picked);
    }
}
