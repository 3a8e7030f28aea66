/*
 * Exchanges the items at the two ends of the stack's backing collection, working on it through
 * getStack with removeFirst, removeLast, addFirst and addLast rather than through pop and push, so
 * every item between the ends stays in place.
 */
package com.IxteVik.LinguaMundi.spell.computation.stack;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorHandler;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorType;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class swapEnds extends AbstractSpellComponent {

    @Override
    public void cast(Level world, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext context) {
        // The handler is called when fewer than two items exist, and the stack is left untouched.
        if (variableStack.size() < 2) {
            SpellErrorHandler.handle(caster, SpellErrorType.EMPTY_STACK, context);
            return;
        }

        // Both ends are removed before either is put back; with exactly two items the collection
        // is empty in between, and the two simply trade places.
        Object first = variableStack.getStack().removeFirst();
        Object last = variableStack.getStack().removeLast();
        variableStack.getStack().addFirst(last);
        variableStack.getStack().addLast(first);
    }
}
