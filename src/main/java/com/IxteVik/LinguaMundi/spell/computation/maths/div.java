/*
 * Pops two operands and divides them: number by number gives a double quotient, vector by number
 * scales the vector by the reciprocal, and vector by vector pushes the cross product. Other type
 * pairs raise a LOGIC_ERROR.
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

public class div extends AbstractSpellComponent {

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // The value popped first is the divisor, so pushing 8 and then 2 yields 4.
        Object operand2 = variableStack.pop(Object.class);
        Object operand1 = variableStack.pop(Object.class);
        if(operand1 instanceof Number number1 && operand2 instanceof Number number2) {
            // 2 Numbers (inc. NaN)
            if(number2.doubleValue() == 0){
                // A divisor of zero is reported to the caster as a LOGIC_ERROR.
                SpellErrorHandler.handle(caster, SpellErrorType.LOGIC_ERROR, async);
            }
            variableStack.push(number1.doubleValue() / number2.doubleValue());
        }else if(operand1 instanceof Vec3 vec1 && operand2 instanceof Vec3 vec2){
            // 2 Vec3(inc. NaN)
            variableStack.push(vec1.cross(vec2));
        }else if(operand1 instanceof Vec3 vec3 && operand2 instanceof Number number3){
            // Vec3 to Number
            if(number3.doubleValue() == 0){
                SpellErrorHandler.handle(caster, SpellErrorType.LOGIC_ERROR, async);
            }
            // Scaling by 1/n divides every component; (2, 4, 6) divided by 2 becomes (1, 2, 3).
            variableStack.push(vec3.scale(1/number3.doubleValue()));
        }else {
            // Covers a number divided by a vector as well as any non-numeric, non-vector operand.
            SpellErrorHandler.handle(caster, SpellErrorType.LOGIC_ERROR, async);
        }
    }
}
