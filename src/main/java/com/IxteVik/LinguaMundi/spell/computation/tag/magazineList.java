/*
 * Pushes the result of the magazine's getList as a single stack entry, reading the same
 * AsyncSpellContext magazine as magazineSize and pollMagazine. Nothing is popped and no
 * client-side guard applies.
 */
package com.IxteVik.LinguaMundi.spell.computation.tag;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public class magazineList extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        variableStack.push(async.getMagazine().getList());
    }
}
