/*
 * Pops two operands and pushes their sum, supporting number plus number, vector plus vector, and
 * mixed pairs where the number is added to every component of the vector. Any other combination of
 * types raises a LOGIC_ERROR and pushes nothing, so the stack ends up two values shorter.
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

public class add extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // The value popped first is the right-hand addend, although every case here is
        // commutative.
        Object addend2 = variableStack.pop(Object.class);
        Object addend1 = variableStack.pop(Object.class);
        // The type pairs are tested in order; mixed pairs add the scalar to every axis, so 2 plus
        // (1, 0, -1) gives (3, 2, 1).
        if(addend1 instanceof Number number1 && addend2 instanceof Number number2) {
            // 2 Numbers (inc. NaN)
            variableStack.push(number1.doubleValue() + number2.doubleValue());
        }else if(addend1 instanceof Vec3 vec1 && addend2 instanceof Vec3 vec2){
            // 2 Vec3(inc. NaN)
            variableStack.push(vec1.add(vec2));
        }else if(addend1 instanceof Number number3 && addend2 instanceof Vec3 vec3){
            // Number to Vec3
            variableStack.push(vec3.add(number3.doubleValue(),number3.doubleValue(),number3.doubleValue()));
        }else if(addend1 instanceof Vec3 vec4 && addend2 instanceof Number number4){
            // Vec3 to Number
            variableStack.push(vec4.add(number4.doubleValue(),number4.doubleValue(),number4.doubleValue()));
        }else {
            // Reached for pairs such as a boolean with a number, or a list with anything.
            SpellErrorHandler.handle(caster, SpellErrorType.LOGIC_ERROR, async);
        }
    }
}
