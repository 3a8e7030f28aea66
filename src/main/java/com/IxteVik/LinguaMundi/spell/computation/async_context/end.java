/*
 * Spell component that, when cast, ends the spell's asynchronous context through
 * AsyncSpellContext.end, taking nothing from the variable stack and pushing nothing onto it.
 */
package com.IxteVik.LinguaMundi.spell.computation.async_context;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class end extends AbstractSpellComponent {
    public end() {
        super();
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        async.end();
    }
}
