/*
 * Exchanges the top pair of stack items with the pair below it, each pair keeping its own inner
 * order.
 */
package com.IxteVik.LinguaMundi.spell.computation.stack;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class swap2 extends AbstractSpellComponent {

    @Override
    public void cast(Level world, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext context) {
        Object toBottom1 = variableStack.pop(Object.class);
        Object toBottom2 = variableStack.pop(Object.class);
        Object toTop1 = variableStack.pop(Object.class);
        Object toTop2 = variableStack.pop(Object.class);

        // Pushing the former top pair first buries it: top-first A, B, C, D becomes C, D, A, B.
        variableStack.push(toBottom2);
        variableStack.push(toBottom1);
        variableStack.push(toTop2);
        variableStack.push(toTop1);
    }
}
