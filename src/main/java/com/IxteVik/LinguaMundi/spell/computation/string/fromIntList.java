/*
 * Pops a list and pushes a string built from its numeric elements, each taken as a character code,
 * in list order.
 */
package com.IxteVik.LinguaMundi.spell.computation.string;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import java.util.List;

import net.minecraft.world.level.Level;

public class fromIntList extends AbstractSpellComponent {

    @Override
    public void cast(Level world, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext context) {
        List<?> l = variableStack.pop(List.class);
        String s = "";
        for (Object i : l) {
            // Non-numbers are skipped; the char cast keeps the low 16 bits, so 65 gives "A", and
            // an empty list yields an empty string.
            if (i instanceof Number)
                s += Character.toString((char) ((Number)i).intValue());
        }
        variableStack.push(s);
    }
}
