/*
 * Pops an Entity and pushes the point at the bottom of it, using its X and Z with the lowest Y of
 * its bounding box.
 */
package com.IxteVik.LinguaMundi.spell.computation.basic;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class getEntityFeet extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster spellCaster, SpellVariableStack variableStack, AsyncSpellContext async) {
        Entity target = variableStack.pop(Entity.class);
        // The height comes from the bounding box's lower face, not from the entity's own Y
        // coordinate, so a box starting at 64.0 gives (x, 64.0, z).
        double yFeet = target.getBoundingBox().minY;
        variableStack.push(new Vec3(target.getX(), yFeet, target.getZ()));
    }
}
