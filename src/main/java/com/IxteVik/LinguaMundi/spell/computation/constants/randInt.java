/*
 * Spell component that pops one number as an upper bound and pushes a pseudo-random int below it,
 * drawn from a new java.util.Random rather than the level's random source.
 */
package com.IxteVik.LinguaMundi.spell.computation.constants;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import java.util.Random;

import net.minecraft.world.level.Level;

/**
 * Pop a bound, then push a random integer in [0, bound) onto the stack
 * @effect;
 */
public class randInt extends AbstractSpellComponent {
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async){
        // intValue truncates toward zero, so a popped 3.9 becomes a bound of 3.
        int bound = variableStack.pop(Number.class).intValue();
        Random random =  new Random();
        // A bound of 3 yields 0, 1 or 2; nextInt throws IllegalArgumentException when the bound is
        // zero or negative.
        variableStack.push(random.nextInt(bound));
    }
}
