/*
 * Pops a maximum, a minimum and a value, then pushes the value limited to that range.
 */
package com.IxteVik.LinguaMundi.spell.computation.maths;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;

public class clamp extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // The pops come in reverse of the push order, so the spell must push the value, then the
        // minimum, then the maximum; with 12, 0 and 10 it gets 10.
        double max = variableStack.pop(Number.class).doubleValue();
        double min = variableStack.pop(Number.class).doubleValue();
        double val = variableStack.pop(Number.class).doubleValue();
        variableStack.push(Mth.clamp(val, min, max));
    }
}
