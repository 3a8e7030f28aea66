/*
 * Spell step that negates the top stack value. A number becomes a negated double and a Vec3 has
 * each coordinate negated; anything else raises a logic error and pushes no result.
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

public class minus extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack vs, AsyncSpellContext async) {
        // Popped as Object so both numbers and vectors are accepted, with the branch chosen by the
        // instanceof checks.
        Object a = vs.pop(Object.class);
        if (a instanceof Number na) {
            vs.push(-na.doubleValue());
        } else if (a instanceof Vec3 va) {
            vs.push(new Vec3(-va.x, -va.y, -va.z));
        } else {
            // The popped value is not put back, so on error the stack is one item shorter.
            SpellErrorHandler.handle(caster, SpellErrorType.LOGIC_ERROR, async);
        }
    }
}
