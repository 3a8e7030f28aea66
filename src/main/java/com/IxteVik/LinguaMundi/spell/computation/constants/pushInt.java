/*
 * Spell component that holds an int fixed at construction and pushes that same value on every
 * cast, so one instance can be cast repeatedly with the same result.
 */
package com.IxteVik.LinguaMundi.spell.computation.constants;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

/**
 * Push the stored integer onto the stack (0 if not set)
 * @effect;
 */
public class pushInt extends AbstractSpellComponent {
    /**
     * The value cast pushes; it is never changed after construction.
     */
    int pushInt;

    /**
     * With no argument the stored value is 0, so cast pushes 0.
     */
    public pushInt(){
        this.pushInt = 0;
    }
    public pushInt(int pushInt){
        this.pushInt = pushInt;
    }

    /**
     * Reads the field without popping anything from the stack.
     */
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async){
        variableStack.push(pushInt);
    }
}
