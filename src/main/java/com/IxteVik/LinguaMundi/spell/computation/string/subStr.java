/*
 * Pops an end position, then a start position, then a string, and pushes the characters between
 * those two 1-based positions, both included.
 */
package com.IxteVik.LinguaMundi.spell.computation.string;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorHandler;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorType;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class subStr extends AbstractSpellComponent {

    @Override
    public void cast(Level world, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext context) {
        int m = variableStack.pop(Number.class).intValue();
        // Only the start is shifted to 0-based; the end m serves as the exclusive bound, so
        // "hello" with 2 and 4 gives "ell".
        int n = variableStack.pop(Number.class).intValue() - 1;
        String s = variableStack.pop(String.class);
        // An empty string is reported through the handler, and the component stops there.
        if (s.isEmpty()) {
            SpellErrorHandler.handle(caster, SpellErrorType.NULL_INPUT, context);
            return;
        }
        String s1 = "";
        // If m is not above n the result is empty; otherwise n must be at least 0 and m at most
        // the length, or charAt throws.
        for (int i = n; i < m; i++) {s1 += s.charAt(i);}

        variableStack.push(s1);
    }
}
