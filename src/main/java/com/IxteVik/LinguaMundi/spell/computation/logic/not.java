/*
 * Pops one boolean and pushes its negation, leaving the stack the same size.
 */
package com.IxteVik.LinguaMundi.spell.computation.logic;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class not extends AbstractSpellComponent {

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        boolean b = variableStack.pop(Boolean.class);
        // A popped true is pushed back as false, and a popped false as true.
        variableStack.push(!b);
    }
}
