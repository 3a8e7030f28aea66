/*
 * Spell component that pops a tick count from the variable stack and pauses the async context for
 * that many ticks.
 */
package com.IxteVik.LinguaMundi.spell.computation.async_context;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class waitTicks extends AbstractSpellComponent {
    public waitTicks() {
        super();
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {

        // Any Number subtype is accepted, and intValue truncates toward zero: a popped 2.9 waits 2
        // ticks.
        int ticks = variableStack.pop(Number.class).intValue();


        async.pauseForTicks(ticks);

    }
}
