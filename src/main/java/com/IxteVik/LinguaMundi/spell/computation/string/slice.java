/*
 * Splits a string at a 1-based position popped from the top, pushing the part before that position
 * and then the rest, so the rest ends on top.
 */
package com.IxteVik.LinguaMundi.spell.computation.string;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorHandler;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorType;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class slice extends AbstractSpellComponent {

    @Override
    public void cast(Level world, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext context) {
        // The position becomes a 0-based index: for "hello" and 3, n is 2, giving "he" and "llo";
        // a position of 1 gives an empty first part.
        int n = variableStack.pop(Number.class).intValue() - 1;
        String s = variableStack.pop(String.class);
        // An empty string is reported through the handler, and the split below is skipped.
        if (s.isEmpty()) {
            SpellErrorHandler.handle(caster, SpellErrorType.NULL_INPUT, context);
            return;
        }
        String s1 = "";
        // Positions from 1 to length plus one work; any other makes charAt throw
        // StringIndexOutOfBoundsException.
        for (int i = 0; i < n; i++) {s1 += s.charAt(i);}
        String s2 = "";
        for (int i = n; i < s.length(); i++) {s2 += s.charAt(i);}

        variableStack.push(s1);
        variableStack.push(s2);
    }
}
