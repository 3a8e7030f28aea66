/*
 * Pops one quaternion and pushes what QuaternionHelper.norm returns for it.
 */
package com.IxteVik.LinguaMundi.spell.computation.spatial;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.QuaternionHelper;

import net.minecraft.world.level.Level;

import org.joml.Quaternionf;

public class normQuat extends AbstractSpellComponent
{
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async)
    {
        // Only the top item is consumed, and the result takes its place. The items beneath it are
        // left untouched, so the stack depth does not change.
        Quaternionf quat = variableStack.pop(org.joml.Quaternionf.class);
        variableStack.push(QuaternionHelper.norm(quat));
    }
}
