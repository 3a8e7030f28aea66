/*
 * Splits a list into its first element and the rest. It pushes the rest and then the first
 * element, so the head ends up on top.
 */
package com.IxteVik.LinguaMundi.spell.computation.list;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorHandler;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorType;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.Level;

public class splitHead extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        List<?> list = variableStack.pop(List.class);
        if(list.isEmpty()) SpellErrorHandler.handle(caster, SpellErrorType.NULL_INPUT, async);
        // The subList view is copied into a new ArrayList, so the pushed tail does not share
        // storage with the input list; for [a, b, c] this pushes [b, c].
        variableStack.push(new ArrayList<>(list.subList(1, list.size())));
        // The head is pushed last, so for [a, b, c] the next pop returns a.
        variableStack.push(list.get(0));
    }
}
