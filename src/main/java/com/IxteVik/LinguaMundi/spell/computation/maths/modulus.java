/*
 * Spell step computing a remainder. The divisor on top must be a number, and the value beneath it
 * may be a number or a Vec3. Java's % on doubles keeps the dividend's sign, so -7 % 3 gives -1.0.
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

public class modulus extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack vs, AsyncSpellContext async) {
        // The divisor is popped first; a zero divisor yields NaN rather than an exception because
        // the operation is on doubles.
        double b = vs.pop(Number.class).doubleValue();
        Object a = vs.pop(Object.class);

        if (a instanceof Number na) {
            vs.push(na.doubleValue() % b);
        } else if (a instanceof Vec3 va) {
            // component-wise remainder
            vs.push(new Vec3(va.x % b, va.y % b, va.z % b));
        } else {
            // Both operands are already popped when this error is raised.
            SpellErrorHandler.handle(caster, SpellErrorType.LOGIC_ERROR, async);
        }
    }
}
