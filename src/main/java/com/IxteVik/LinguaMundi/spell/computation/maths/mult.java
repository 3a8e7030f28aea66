/*
 * Spell step multiplying the top two stack values. Two numbers give a double, two vectors give
 * their dot product as a double, and a number with a vector on either side scales the vector; any
 * other pairing raises a logic error.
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

public class mult extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack vs, AsyncSpellContext async) {
        // b is the top of the stack and a the item beneath it; for mixed pairs the order only
        // picks the branch, since both give the same scaled vector.
        Object b = vs.pop(Object.class);
        Object a = vs.pop(Object.class);

        if (a instanceof Number na && b instanceof Number nb) {
            vs.push(na.doubleValue() * nb.doubleValue());
        } else if (a instanceof Vec3 va && b instanceof Vec3 vb) {
            // two vectors give their dot product
            vs.push(va.dot(vb));
        } else if (a instanceof Number na && b instanceof Vec3 vb) {
            // For example, 2 pushed before (1, 0, 3) takes this branch and pushes (2, 0, 6).
            vs.push(vb.scale(na.doubleValue()));
        } else if (a instanceof Vec3 va && b instanceof Number nb) {
            vs.push(va.scale(nb.doubleValue()));
        } else {
            // Both popped values are discarded when the pairing is unsupported.
            SpellErrorHandler.handle(caster, SpellErrorType.LOGIC_ERROR, async);
        }
    }
}
