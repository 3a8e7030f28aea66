/*
 * Converts any popped value to a boolean using truthiness rules and pushes the result, so
 * conditions can take numbers, lists or strings as well as booleans.
 */
package com.IxteVik.LinguaMundi.spell.computation.logic;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import java.util.List;

import net.minecraft.world.level.Level;

public class toBool extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        Object o = variableStack.pop(Object.class);
        variableStack.push(asBool(o));
    }
    /**
     * Checks the cases in order: null is false, a Boolean is itself, a number is true only when
     * finite and nonzero (0.0, NaN and infinities give false, -2 gives true), a list or string is
     * true when non-empty, and any other object is true.
     */
    private static boolean asBool(Object v) {
        if (v == null) return false;
        if (v instanceof Boolean b) return b;
        if (v instanceof Number n) {
            double d = n.doubleValue();
            return Double.isFinite(d) && d != 0.0;
        }
        if (v instanceof List<?> list) return !list.isEmpty();
        if (v instanceof String s) return !s.isEmpty();
        return true;
    }
}
