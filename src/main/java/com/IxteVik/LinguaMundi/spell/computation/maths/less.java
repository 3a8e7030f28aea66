/*
 * Pops two operands and pushes their difference, supporting number minus number, vector minus
 * vector, and vector minus a number taken from every component. A number minus a vector and every
 * other type pair raise a LOGIC_ERROR.
 */
package com.IxteVik.LinguaMundi.spell.computation.maths;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorHandler;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorType;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class less extends AbstractSpellComponent {

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // The value popped first is the subtrahend, so pushing 10 and then 4 yields 6.0.
        Object sub2 = variableStack.pop(Object.class);
        Object sub1 = variableStack.pop(Object.class);
        if(sub1 instanceof Number number1 && sub2 instanceof Number number2) {
            // 2 Numbers (inc. NaN)
            variableStack.push(number1.doubleValue() - number2.doubleValue());
        }else if(sub1 instanceof Vec3 vec1 && sub2 instanceof Vec3 vec2){
            // 2 Vec3(inc. NaN)
            variableStack.push(vec1.subtract(vec2));
        }else if(sub1 instanceof Vec3 vec3 && sub2 instanceof Number number3){
            // Vec3 to Number
            variableStack.push(vec3.subtract(number3.doubleValue(),number3.doubleValue(),number3.doubleValue()));
        }else {
            SpellErrorHandler.handle(caster, SpellErrorType.LOGIC_ERROR, async);
        }
    }
}
