/*
 * Pushes the size of the value on top of the spell stack. A String is measured by its character
 * count and a List by its element count.
 */
package com.IxteVik.LinguaMundi.spell.computation.list;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorHandler;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorType;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import java.util.List;

import net.minecraft.world.level.Level;

public class listLength extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        Object subject = variableStack.pop(Object.class);
        // A String such as "abc" pushes 3, and a two-element list pushes 2; the pushed value is an
        // int in both cases.
        if (subject instanceof String str) {
            variableStack.push(str.length());
        } else if(subject instanceof List<?> array) {
            variableStack.push(array.size());
        } else {
            // Any other type, including null, is reported as TYPE_MISMATCH and nothing is pushed,
            // so the stack ends one value shorter than before.
            SpellErrorHandler.handle(caster, SpellErrorType.TYPE_MISMATCH, async);
        }
    }
}
