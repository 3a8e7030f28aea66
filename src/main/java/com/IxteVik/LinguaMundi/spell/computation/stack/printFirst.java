/*
 * When the caster's owner is a Player, pops the top stack item and sends it to that player as a
 * system chat message formatted by PrintHelper.pretty.
 */
package com.IxteVik.LinguaMundi.spell.computation.stack;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.PrintHelper;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.UnknownNullability;

public class printFirst extends AbstractSpellComponent {

    @Override
    public void cast(
            Level world,
            @UnknownNullability SpellCaster caster,
            SpellVariableStack variableStack,
            AsyncSpellContext async) {
        // The pop happens only inside this branch, so when the owner is not a Player nothing is
        // consumed and the stack is left unchanged.
        if (caster.getOwner() instanceof Player playerCaster) {
            Object out = variableStack.pop(Object.class);
            // Component.literal shows the formatted string exactly as written instead of treating
            // it as a translation key.
            playerCaster.sendSystemMessage(Component.literal(PrintHelper.pretty(out)));
        }
    }
}
