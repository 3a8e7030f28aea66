package com.IxteVik.LinguaMundi.spell.computation.string;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.Level;

/**
 * Turns a string into the list of its character codes; fromIntList turns it back.
 */
public class toIntList extends AbstractSpellComponent {

    @Override
    public void cast(Level world, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext context) {
        String s = variableStack.pop(String.class);
        List<Object> l = new ArrayList<>();
        // One entry per 16-bit char, so "A" becomes (65).
        for (char c : s.toCharArray()) {
            l.add((int) c);
        }
        variableStack.push(l);
    }
}
