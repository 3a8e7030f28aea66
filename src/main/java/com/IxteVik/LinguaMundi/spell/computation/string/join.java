/*
 * Pops two strings and pushes them joined, with the deeper one first.
 */
package com.IxteVik.LinguaMundi.spell.computation.string;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class join extends AbstractSpellComponent {

    @Override
    public void cast(Level world, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext context) {
        String u = variableStack.pop(String.class);
        String t = variableStack.pop(String.class);

        // u was on top, so it goes last: "ab" under "cd" gives "abcd".
        variableStack.push(t + u);
    }
}
