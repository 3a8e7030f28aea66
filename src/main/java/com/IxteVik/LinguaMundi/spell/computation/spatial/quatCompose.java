/*
 * Pops two quaternions and pushes the result of QuaternionHelper.compose on them.
 */
package com.IxteVik.LinguaMundi.spell.computation.spatial;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.QuaternionHelper;

import net.minecraft.world.level.Level;

import org.joml.Quaternionf;

public class quatCompose extends AbstractSpellComponent
{
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async)
    {
        // b is the top item and a is the one beneath it. They are passed to compose as (a, b), so
        // the order in which a spell pushes them decides the order of the arguments.
        Quaternionf b = variableStack.pop(Quaternionf.class);
        Quaternionf a = variableStack.pop(Quaternionf.class);
        variableStack.push(QuaternionHelper.compose(a, b));
    }
}
