package com.IxteVik.LinguaMundi.spell.computation.entity;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

/**
 * Push true/false depending on whether the entity on top of the stack is a hostile entity onto the stack
 * @effect;
 */
public class isHostile extends AbstractSpellComponent {
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async){
        Entity e = variableStack.pop(Entity.class);
        // Enemy is an interface, so the test covers every entity class that implements it; a null
        // entity gives false, because instanceof is false for null.
        variableStack.push(e instanceof Enemy);
    }
}
