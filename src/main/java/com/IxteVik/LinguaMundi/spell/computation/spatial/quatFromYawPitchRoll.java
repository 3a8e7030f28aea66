/*
 * Takes three angle values from the stack and pushes the quaternion that QuaternionHelper builds
 * from them. Each value is narrowed to float before use.
 */
package com.IxteVik.LinguaMundi.spell.computation.spatial;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.QuaternionHelper;

import net.minecraft.world.level.Level;

// quatFromYawPitchRoll: pop roll, pitch, yaw (degrees) -> push orientation quaternion
public class quatFromYawPitchRoll extends AbstractSpellComponent
{
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async)
    {
        // Roll is on top, so a spell pushes yaw, then pitch, then roll. The helper receives them
        // back in yaw, pitch, roll order; pushing 90, 0, 0 gives a yaw of 90 with no pitch or
        // roll.
        float roll = variableStack.pop(Number.class).floatValue();
        float pitch = variableStack.pop(Number.class).floatValue();
        float yaw = variableStack.pop(Number.class).floatValue();

        variableStack.push(QuaternionHelper.fromYawPitchRollDeg(yaw, pitch, roll));
    }
}
