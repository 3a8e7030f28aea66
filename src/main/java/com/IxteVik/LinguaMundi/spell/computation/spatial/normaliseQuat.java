/*
 * Pops one quaternion and pushes what QuaternionHelper.normalize returns for it. rotVecByQuat runs
 * the same helper on its own quaternion before rotating.
 */
package com.IxteVik.LinguaMundi.spell.computation.spatial;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.QuaternionHelper;

import net.minecraft.world.level.Level;

import org.joml.Quaternionf;

// normaliseQuat: normalize a quaternion
public class normaliseQuat extends AbstractSpellComponent
{
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async)
    {
        // One item is consumed and one is pushed, so the stack depth is unchanged. normQuat has
        // the same stack shape but calls QuaternionHelper.norm instead of normalize.
        Quaternionf quat = variableStack.pop(org.joml.Quaternionf.class);
        variableStack.push(QuaternionHelper.normalize(quat));
    }
}
