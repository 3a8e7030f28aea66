/*
 * Spell component that pushes a fresh pseudo-random double, drawn from the level's own random
 * source, onto the stack on every cast.
 */
package com.IxteVik.LinguaMundi.spell.computation.constants;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

/**
 * Push a random number < 1.0 onto the stack
 * @effect;
 */
public class randDouble extends AbstractSpellComponent {
    /**
     * Nothing is popped, and nextDouble yields a value from 0.0 up to but not including 1.0, such
     * as 0.42.
     */
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async){
        variableStack.push(level.random.nextDouble());
    }
}
