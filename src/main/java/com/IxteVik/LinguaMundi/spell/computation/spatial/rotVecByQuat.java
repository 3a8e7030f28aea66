/*
 * Pops a quaternion and then a vector, and pushes that vector rotated by the quaternion through
 * QuaternionHelper.rotate.
 */
package com.IxteVik.LinguaMundi.spell.computation.spatial;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.QuaternionHelper;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

// rotVecByQuat: pop orientation quaternion, pop vec -> push rotated vector
// order of args: [vec][quat] -> pop quat first (top), then vec
public class rotVecByQuat extends AbstractSpellComponent
{
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async)
    {
        // The quaternion is normalized before it is used. This means a quaternion built by
        // quatBuild with any length can be passed in directly.
        Quaternionf orient = QuaternionHelper.normalize(variableStack.pop(Quaternionf.class));
        // The vector lies beneath the quaternion. Both are consumed and the single rotated Vec3
        // takes their place.
        Vec3 local = variableStack.pop(Vec3.class);

        variableStack.push(QuaternionHelper.rotate(orient, local));
    }
}
