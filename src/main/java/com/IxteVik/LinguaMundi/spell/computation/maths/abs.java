/*
 * Pops one operand and pushes its absolute value: a number becomes a double, and a Vec3 gets the
 * absolute value of each component. Any other type raises a LOGIC_ERROR through SpellErrorHandler
 * and pushes nothing.
 */
package com.IxteVik.LinguaMundi.spell.computation.maths;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorHandler;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorType;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class abs extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        Object operand = variableStack.pop(Object.class);
        if(operand instanceof Number) {
            // Mth.abs is given the float form of the number, and the result is cast back to double
            // before it is pushed.
            variableStack.push((double) Mth.abs(((Number) operand).floatValue()));
        }else if(operand instanceof Vec3 o) {
            // Each axis is made positive on its own, so (-1, 2, -3) becomes (1, 2, 3).
            variableStack.push(new Vec3(Mth.abs((float) o.x), Mth.abs((float) o.y), Mth.abs((float) o.z)));
        }else {
            // Only reached for types other than Number and Vec3, for example a boolean or a list.
            SpellErrorHandler.handle(caster, SpellErrorType.LOGIC_ERROR, async);
        }
    }
}
