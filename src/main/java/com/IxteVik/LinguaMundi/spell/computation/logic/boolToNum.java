/*
 * Turns a boolean popped from the variable stack into a number, pushing the int 1 for true and 0
 * for false.
 */
package com.IxteVik.LinguaMundi.spell.computation.logic;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class boolToNum extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        boolean b = variableStack.pop(Boolean.class);
        // The result starts at 0 and is set to 1 only when the popped value is true.
        int out = 0;
        if(b) out = 1;
        variableStack.push(out);
    }
}
