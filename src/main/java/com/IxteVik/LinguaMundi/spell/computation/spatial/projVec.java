package com.IxteVik.LinguaMundi.spell.computation.spatial;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * projVec: project vector `sub` onto the basis vector `base`.
 * Requires: [Vec3 base][Vec3 sub]
 */
public class projVec extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        Vec3 sub = variableStack.pop(Vec3.class);  // we want its projection
        Vec3 base = variableStack.pop(Vec3.class); // defines direction

        // Dividing by |base|² instead of normalising avoids a square root. Example: base (2,0,0),
        // sub (3,4,0) gives a scale of 6/4 = 1.5, so the result is (3,0,0).
        double denom = base.lengthSqr();
        Vec3 result;
        // A zero base vector would make the division by zero, so a zero vector is pushed instead
        // of NaN components.
        if (denom <= 0.0) {
            // base is zero -> projection undefined; return zero vector
            result = Vec3.ZERO;
        } else {
            result = base.scale(sub.dot(base) / denom);
        }

        variableStack.push(result);
    }
}
