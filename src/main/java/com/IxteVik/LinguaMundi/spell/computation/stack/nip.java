/*
 * Removes the second item from the top and keeps the top one, so A B (B on top) becomes B.
 */
package com.IxteVik.LinguaMundi.spell.computation.stack;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class nip extends AbstractSpellComponent {

    @Override
    public void cast(
            Level world,
            SpellCaster caster,
            SpellVariableStack variableStack,
            AsyncSpellContext async
    ) {
        // The top item is held while the one below it is popped and discarded, then the top item
        // is pushed back.
        Object top = variableStack.pop(Object.class);
        variableStack.pop(Object.class);
        variableStack.push(top);
    }
}
