package com.IxteVik.LinguaMundi.spell.computation.entity;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;

/**
 * Push true/false depending on whether the entity on top of the stack is an item entity onto the stack
 * @effect;
 */
public class isItem extends AbstractSpellComponent {
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async){
        Entity e = variableStack.pop(Entity.class);
        // Only dropped-item entities match, not the entities that carry items; a null entity gives
        // false, because instanceof is false for null.
        variableStack.push(e instanceof ItemEntity);
    }
}
