/*
 * Pops an Entity and pushes its current motion, the Vec3 from Entity.getDeltaMovement, measured in
 * blocks per tick.
 */
package com.IxteVik.LinguaMundi.spell.computation.basic;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class getEntityVelocity extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster spellCaster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // The pushed vector is the motion at cast time; Vec3 is immutable, so later movement of
        // the entity does not change it.
        Entity target = variableStack.pop(Entity.class);
        variableStack.push(target.getDeltaMovement());
    }
}
