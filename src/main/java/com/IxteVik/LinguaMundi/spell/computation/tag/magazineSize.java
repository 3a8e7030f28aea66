/*
 * Pushes the number returned by the context magazine's size method as a single stack entry. It
 * pops nothing and runs on client and server alike.
 */
package com.IxteVik.LinguaMundi.spell.computation.tag;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class magazineSize extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        variableStack.push(async.getMagazine().size());
    }
}
