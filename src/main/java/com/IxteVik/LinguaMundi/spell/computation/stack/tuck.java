/*
 * Copies the top stack item to just below the second item, so the stack grows by one.
 */
package com.IxteVik.LinguaMundi.spell.computation.stack;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class tuck extends AbstractSpellComponent {

    @Override
    public void cast(Level world, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext context) {
        Object toBottom = variableStack.pop(Object.class);
        Object toMiddle = variableStack.pop(Object.class);

        // The same object reference goes in twice, not a copy: top-first A, B becomes A, B, A.
        variableStack.push(toBottom);
        variableStack.push(toMiddle);
        variableStack.push(toBottom);
    }
}
