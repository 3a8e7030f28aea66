/*
 * Pops an Entity and pushes a point 0.4 blocks below its eye position, offered as the start point
 * for rays.
 */
package com.IxteVik.LinguaMundi.spell.computation.basic;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class getEntityRaycastOrigin extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster spellCaster, SpellVariableStack variableStack, AsyncSpellContext async) {
        Entity target = variableStack.pop(Entity.class);
        // Only Y changes, so an eye at (10, 65.62, -3) gives (10, 65.22, -3).
        variableStack.push(target.getEyePosition().subtract(0, 0.4, 0));
    }
}
