/*
 * Spell step that pops a number and pushes its sign as a double.
 */
package com.IxteVik.LinguaMundi.spell.computation.maths;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class sign extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack vs, AsyncSpellContext async) {
        double value = vs.pop(Number.class).doubleValue();
        // The result is -1.0, 0.0 or 1.0, except that -0.0 stays -0.0 and NaN stays NaN.
        vs.push(Math.signum(value));
    }
}
