/*
 * Reads the species stored on the caster's offhand item and pushes it onto the variable stack, on
 * the server only. OffhandSpeciesHelper supplies the stack and its SpeciesHoldingItem, whose
 * readSpecies produces the value using the level.
 */
package com.IxteVik.LinguaMundi.spell.computation.tag;

import com.IxteVik.LinguaMundi.item.speciesHolders.SpeciesHoldingItem;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorHandler;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorType;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.OffhandSpeciesHelper;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class readOffhand extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // A client-side cast returns silently and leaves the stack unchanged.
        if (level.isClientSide) {
            return;
        }

        ItemStack offhand = OffhandSpeciesHelper.getOffhandStack(caster);
        if (offhand == null || offhand.isEmpty()) {
            SpellErrorHandler.handle(caster, SpellErrorType.LOGIC_ERROR, async);
            return;
        }

        SpeciesHoldingItem holder = OffhandSpeciesHelper.getSpeciesHolder(offhand);
        if (holder == null) {
            SpellErrorHandler.handle(caster, SpellErrorType.LOGIC_ERROR, async);
            return;
        }

        Object value = holder.readSpecies(offhand, level);
        // A null read is reported as NULL_INPUT rather than LOGIC_ERROR. In every error case
        // nothing is pushed, so later components see the stack as it was.
        if (value == null) {
            SpellErrorHandler.handle(caster, SpellErrorType.NULL_INPUT, async);
            return;
        }

        variableStack.push(value);
    }
}
