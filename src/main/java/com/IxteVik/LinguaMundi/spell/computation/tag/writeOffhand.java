/*
 * Pops a value and stores it as the species of the caster's offhand item, on the server only.
 * OffhandSpeciesHelper finds the stack and its SpeciesHoldingItem. canWriteSpecies gates the
 * write, and setSpecies reports success as a boolean.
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

public class writeOffhand extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        if (level.isClientSide) {
            return;
        }

        // The pop happens before any check, so the value is consumed even when the write fails.
        // Only a client-side cast returns before this point and leaves the stack intact.
        Object value = variableStack.pop(Object.class);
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
        if (!holder.canWriteSpecies(offhand)) {
            SpellErrorHandler.handle(caster, SpellErrorType.LOGIC_ERROR, async);
            return;
        }
        // The null check comes after the item checks, so a null value with an empty offhand
        // reports LOGIC_ERROR, not NULL_INPUT.
        if (value == null) {
            SpellErrorHandler.handle(caster, SpellErrorType.NULL_INPUT, async);
            return;
        }

        boolean success = holder.setSpecies(offhand, value);
        if (!success) {
            SpellErrorHandler.handle(caster, SpellErrorType.LOGIC_ERROR, async);
        }
    }
}
