/*
 * Spell component that pops a plane, a center point, two coefficients, a start angle, an end angle
 * and a sample count, and pushes whatever Plane.spiral builds from them.
 */
package com.IxteVik.LinguaMundi.spell.computation.spatial;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.Plane;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class spiralOnPlane extends AbstractSpellComponent {

    @Override
    public void cast(
            Level world,
            SpellCaster caster,
            SpellVariableStack variableStack,
            AsyncSpellContext async
    ) {
        // The sample count comes off first because it was pushed last; intValue truncates, so 2.9
        // becomes 2.
        int samples = variableStack.pop(Number.class).intValue();
        double th1 = variableStack.pop(Number.class).doubleValue();
        double th0 = variableStack.pop(Number.class).doubleValue();
        double b = variableStack.pop(Number.class).doubleValue();
        double a = variableStack.pop(Number.class).doubleValue();
        Vec3 center = variableStack.pop(Vec3.class);
        // The plane is the deepest operand, so a spell pushes plane, center, a, b, th0, th1 and
        // samples in that order.
        Plane pl = variableStack.pop(Plane.class);

        // Math.max sends at least one sample to Plane.spiral, so a count of 0 or -5 becomes 1.
        variableStack.push(pl.spiral(center, a, b, th0, th1, Math.max(1, samples)));
    }
}
