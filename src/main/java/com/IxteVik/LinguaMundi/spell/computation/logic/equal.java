/*
 * Pops two values of any type and pushes whether they are equal.
 */
package com.IxteVik.LinguaMundi.spell.computation.logic;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class equal extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        Object o1 = variableStack.pop(Object.class);
        Object o2 = variableStack.pop(Object.class);
        // Equality is decided by o1's own equals method, so a Double 1.0 and an Integer 1 compare
        // unequal even though they are numerically the same.
        variableStack.push(o1.equals(o2));
    }
}
