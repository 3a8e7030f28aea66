/*
 * Spell component that pushes the boolean false onto the variable stack on every cast.
 */
package com.IxteVik.LinguaMundi.spell.computation.constants;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

/**
 * Push 'false' onto the stack
 * @effect;
 */
public class pushFalse extends AbstractSpellComponent {
    /**
     * Nothing is popped and the level, caster and async context go unused, so the only effect is
     * one added stack entry.
     */
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async){
        variableStack.push(false);
    }
}
