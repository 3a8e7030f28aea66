/*
 * Pops two booleans and pushes their exclusive OR, which is true when exactly one of them is true.
 */
package com.IxteVik.LinguaMundi.spell.computation.logic;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class xor extends AbstractSpellComponent {

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        boolean a = variableStack.pop(Boolean.class);
        boolean b = variableStack.pop(Boolean.class);
        // For booleans, ^ gives true for (true, false) and false for (true, true).
        variableStack.push(a ^ b);
    }
}
