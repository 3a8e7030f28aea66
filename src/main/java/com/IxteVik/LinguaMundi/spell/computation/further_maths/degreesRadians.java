/*
 * Degree-to-radian conversion: pops an angle in degrees and pushes the same angle in radians. For
 * example, 180 becomes π and 90 becomes about 1.5708.
 */
package com.IxteVik.LinguaMundi.spell.computation.further_maths;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class degreesRadians extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // No range check is made, so 540 becomes 3π without any wrapping.
        double deg = variableStack.pop(Number.class).doubleValue();
        variableStack.push(Math.toRadians(deg));
    }
}
