/*
 * Spell component that pops an interpolation factor and two quaternions, then pushes the spherical
 * interpolation between them as computed by QuaternionHelper.slerp.
 */
package com.IxteVik.LinguaMundi.spell.computation.spatial;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.QuaternionHelper;

import net.minecraft.world.level.Level;

import org.joml.Quaternionf;

public class slerp extends AbstractSpellComponent {

    @Override
    public void cast(
            Level world,
            SpellCaster caster,
            SpellVariableStack variableStack,
            AsyncSpellContext async
    ) {
        // The factor was pushed last, so it comes off first; any Number subtype is accepted and
        // narrowed to float.
        float t = variableStack.pop(Number.class).floatValue();
        Quaternionf q1 = variableStack.pop(Quaternionf.class);
        // q0 sits below q1, so a spell pushes the start rotation, then the end rotation, then t.
        Quaternionf q0 = variableStack.pop(Quaternionf.class);

        variableStack.push(QuaternionHelper.slerp(q0, q1, t));
    }
}
