/*
 * Spell step that pops a number and pushes it rounded to the nearest whole value.
 */
package com.IxteVik.LinguaMundi.spell.computation.maths;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class round extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack vs, AsyncSpellContext async) {
        double value = vs.pop(Number.class).doubleValue();
        // Math.round on a double returns a long, so a Long is pushed; halves round up, giving -2
        // for -2.5 and 3 for 2.5.
        vs.push(Math.round(value));
    }
}
