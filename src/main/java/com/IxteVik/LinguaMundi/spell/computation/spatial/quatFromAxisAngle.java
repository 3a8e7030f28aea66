/*
 * Pops an angle in degrees and then an axis vector, and pushes the quaternion that
 * QuaternionHelper builds from that axis and angle.
 */
package com.IxteVik.LinguaMundi.spell.computation.spatial;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.QuaternionHelper;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class quatFromAxisAngle extends AbstractSpellComponent
{
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async)
    {
        double angle = variableStack.pop(Number.class).doubleValue(); // degrees
        // The axis is normalized before use, so any non-zero length works. A near-zero axis comes
        // out as the zero vector.
        Vec3 axis = variableStack.pop(Vec3.class).normalize();        // axis must be normalized
        // The angle is converted to radians and narrowed to float only at this call. For example,
        // 180 degrees becomes about 3.14159f.
        variableStack.push(QuaternionHelper.fromAxisAngleRad(axis, (float) Math.toRadians(angle)));
    }
}
