/*
 * Pushes the caster itself, as an Entity, onto the variable stack and pops nothing.
 */
package com.IxteVik.LinguaMundi.spell.computation.basic;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorHandler;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorType;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class getSelf extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster spellCaster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // When asEntity gives null, a logic error is reported through SpellErrorHandler and
        // nothing is pushed, which leaves the stack as it was.
        if (spellCaster.asEntity() != null) {
            variableStack.push(spellCaster.asEntity());
        } else {
            SpellErrorHandler.handle(spellCaster, SpellErrorType.LOGIC_ERROR, async);
        }
    }
}
