/*
 * Spell component that pushes Math.E, the base of the natural logarithm, onto the variable stack
 * each time it is cast.
 */
package com.IxteVik.LinguaMundi.spell.computation.constants;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

/**
 * Push 2.718281828459045 onto the stack
 * @effect;
 */
public class pushE extends AbstractSpellComponent {
    /**
     * Pops nothing and ignores the level, caster and async context, so it works even on an empty
     * stack.
     */
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async){
        variableStack.push(Math.E);
    }
}
