/*
 * Pops an Entity from the variable stack and pushes its eye position, the Vec3 given by
 * Minecraft's Entity.getEyePosition.
 */
package com.IxteVik.LinguaMundi.spell.computation.basic;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class getEntityEyePos extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster spellCaster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // The entity is consumed rather than peeked, so later steps see only the pushed position
        // in its place.
        Entity target = variableStack.pop(Entity.class);
        variableStack.push(target.getEyePosition());
    }
}
