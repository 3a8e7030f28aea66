/*
 * Pops a count n and a value, then pushes the value as many times as the loop runs.
 */
package com.IxteVik.LinguaMundi.spell.computation.stack;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class dupN extends AbstractSpellComponent {

    @Override
    public void cast(
            Level world,
            SpellCaster caster,
            SpellVariableStack variableStack,
            AsyncSpellContext async
    ) {
        // n is kept as a double, and the loop runs while i < n, so 2.5 pushes three copies because
        // i takes the values 0, 1 and 2.
        double n = variableStack.pop(Number.class).doubleValue();
        Object toDupe = variableStack.pop(Object.class);
        // The original value has already been popped, so n = 1 leaves the stack unchanged and n ≤
        // 0 removes the value.
        for (int i = 0; i < n; i++) {
            variableStack.push(toDupe);
        }
    }
}
