/*
 * Exchanges the two top stack items.
 */
package com.IxteVik.LinguaMundi.spell.computation.stack;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class swap extends AbstractSpellComponent {

    @Override
    public void cast(Level world, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext context) {
        // The former top is pushed first, so it ends under the former second item; with A on top
        // of B the result is B on top of A.
        Object toBottom = variableStack.pop(Object.class);
        Object toTop = variableStack.pop(Object.class);

        variableStack.push(toBottom);
        variableStack.push(toTop);
    }
}
