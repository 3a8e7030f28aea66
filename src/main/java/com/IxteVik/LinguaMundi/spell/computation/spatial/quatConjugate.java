/*
 * Pops a quaternion and pushes what QuaternionHelper.conj returns for it, so the top item is
 * replaced and the depth stays the same.
 */
package com.IxteVik.LinguaMundi.spell.computation.spatial;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.QuaternionHelper;

import net.minecraft.world.level.Level;

import org.joml.Quaternionf;

public class quatConjugate extends AbstractSpellComponent
{
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async)
    {
        // The quaternion is read with the Quaternionf class, the same type that quatBuild and the
        // other quaternion components push.
        Quaternionf quat = variableStack.pop(org.joml.Quaternionf.class);
        variableStack.push(QuaternionHelper.conj(quat));
    }
}
