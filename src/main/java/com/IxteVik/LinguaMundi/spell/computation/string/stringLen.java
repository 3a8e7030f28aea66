/*
 * Pops a string and pushes its length as an Integer.
 */
package com.IxteVik.LinguaMundi.spell.computation.string;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class stringLen extends AbstractSpellComponent {

    @Override
    public void cast(Level world, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext context) {
        String s = variableStack.pop(String.class);
        // length counts UTF-16 code units, so a character outside the Basic Multilingual Plane
        // counts as two, and an empty string gives 0.
        variableStack.push(s.length());
    }
}
