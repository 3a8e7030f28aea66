/*
 * Pops a factor t, an end b and a start a, then pushes the linear interpolation a + t * (b - a)
 * for numbers, for vectors with a scalar factor, or for vectors with a per-axis vector factor.
 * Other type combinations raise a LOGIC_ERROR.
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

public class lerp extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        Object t = variableStack.pop(Object.class);
        Object b = variableStack.pop(Object.class);
        // The stack must hold start, then end, then factor, with the factor on top.
        Object a = variableStack.pop(Object.class);
        if(a instanceof Number numA && b instanceof Number numB && t instanceof Number numT) {
            // Mth.lerp takes the factor first and does not clamp it; a=2, b=6, t=0.25 gives 2 +
            // 0.25 * 4 = 3.0, and t=1.5 gives 8.0.
            variableStack.push(Mth.lerp(numT.doubleValue(), numA.doubleValue(), numB.doubleValue()));
        }else if(a instanceof Vec3 vecA && b instanceof Vec3 vecB && t instanceof Number numT) {
            variableStack.push(vecA.lerp(vecB, numT.doubleValue()));
        }else if(a instanceof Vec3 vecA1 && b instanceof Vec3 vecB1 && t instanceof Vec3 vecT){
            // Each axis uses its own factor, so t = (0, 1, 0.5) takes x from a, y from b, and z
            // from the midpoint.
            variableStack.push(new Vec3(Mth.lerp(vecT.x, vecA1.x, vecB1.x), Mth.lerp(vecT.y, vecA1.y, vecB1.y), Mth.lerp(vecT.z, vecA1.z, vecB1.z)));
        }else {
            SpellErrorHandler.handle(caster, SpellErrorType.LOGIC_ERROR, async);
        }
    }
}
