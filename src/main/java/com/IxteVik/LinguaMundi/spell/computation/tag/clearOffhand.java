/*
 * Empties the species stored on the item in the caster's offhand, on the server only.
 * OffhandSpeciesHelper supplies the offhand stack and resolves the SpeciesHoldingItem that does
 * the clearing. The stack must be non-empty, must have a holder and must pass canClearSpecies
 * before clearSpecies runs.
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

public class clearOffhand extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // A client-side cast returns without reporting an error, so only the server changes the
        // item.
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
        // Each failed check reports LOGIC_ERROR and returns, so clearSpecies is reached only after
        // all three checks pass.
        if (!holder.canClearSpecies(offhand)) {
            SpellErrorHandler.handle(caster, SpellErrorType.LOGIC_ERROR, async);
            return;
        }

        holder.clearSpecies(offhand);
    }
}
