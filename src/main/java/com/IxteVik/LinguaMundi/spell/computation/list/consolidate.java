/*
 * Takes the list on top of the spell stack, passes it to ListHelper.consolidate and pushes
 * whatever that returns in its place.
 */
package com.IxteVik.LinguaMundi.spell.computation.list;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.ListHelper;

import java.util.List;

import net.minecraft.world.level.Level;

public class consolidate extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // The list is popped, not read in place, so only the consolidated result is left on the
        // stack.
        List<?> list = variableStack.pop(List.class);
        variableStack.push(ListHelper.consolidate(list));
    }
}
