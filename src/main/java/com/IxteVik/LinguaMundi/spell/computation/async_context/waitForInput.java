/*
 * Spell component that calls AsyncSpellContext.waitForInput and leaves the variable stack
 * untouched. How and when the spell resumes is up to that context.
 */
package com.IxteVik.LinguaMundi.spell.computation.async_context;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class waitForInput extends AbstractSpellComponent {
    public waitForInput() {
        super();
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack stack, AsyncSpellContext async) {
        async.waitForInput();
    }
}
