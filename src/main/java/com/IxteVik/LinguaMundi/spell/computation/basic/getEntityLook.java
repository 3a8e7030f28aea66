/*
 * Pops an Entity and pushes its look direction from Entity.getLookAngle, a unit vector built from
 * the entity's pitch and yaw.
 */
package com.IxteVik.LinguaMundi.spell.computation.basic;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class getEntityLook extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster spellCaster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // The entity must be on top of the stack when this step runs, because it is popped before
        // anything else.
        Entity target = variableStack.pop(Entity.class);
        variableStack.push(target.getLookAngle());
    }
}
