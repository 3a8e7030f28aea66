/*
 * Pops an Entity and pushes the height of its bounding box as a number.
 */
package com.IxteVik.LinguaMundi.spell.computation.basic;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class getEntityHeight extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster spellCaster, SpellVariableStack variableStack, AsyncSpellContext async) {
        Entity target = variableStack.pop(Entity.class);
        // getBbHeight returns a float, and the cast widens it so the stack holds a Double rather
        // than a Float.
        variableStack.push((double)target.getBbHeight());
    }
}
