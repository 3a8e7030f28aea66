/*
 * Debug component that writes the spell's variable stack to the casting player as chat messages.
 * Each entry gets its own line with its index, runtime class name and toString, and an empty stack
 * gets a single notice instead. It does nothing for casters that are not players or on the client
 * side.
 */
package com.IxteVik.LinguaMundi.spell.computation;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import java.util.Objects;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class printStack extends AbstractSpellComponent {

    public printStack() {
        super();
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // Both checks must pass before anything is sent: a caster that is not a player has no chat
        // to write to, and client-side levels are skipped.
        if (caster.asPlayer() == null || level.isClientSide) {
            return;
        }

        Objects.requireNonNull(caster.asPlayer()).sendSystemMessage(Component.literal("=== SpellContext Stack ==="));

        int i = 0;
        // Entries are numbered from #0 in the order getStack iterates them. A null entry prints as
        // "(null) null" instead of throwing.
        for (Object obj : variableStack.getStack()) {
            String type = obj == null ? "null" : obj.getClass().getSimpleName();
            String content = obj == null ? "null" : obj.toString();
            Objects.requireNonNull(caster.asPlayer()).sendSystemMessage(Component.literal("#" + i + ": (" + type + ") " + content));
            i++;
        }

        // i doubles as the entry count, so it is 0 only when the loop never ran.
        if (i == 0) {
            Objects.requireNonNull(caster.asPlayer()).sendSystemMessage(Component.literal("[Stack is empty]"));
        }
    }

}
