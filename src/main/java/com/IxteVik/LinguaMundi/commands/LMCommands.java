/*
 * Registers the operator-only command tree, with mana and glyph branches under the full name, plus
 * a short alias that forwards to it.
 */
package com.IxteVik.LinguaMundi.commands;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

public final class LMCommands {

    public static final String ROOT = "lingua_mundi";

    private LMCommands() {
    }

    /**
     * The root must be registered before the alias, because the redirect target is looked up with
     * getChild at that moment; the alias repeats the permission check because its own node is
     * checked first.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // OP level 2 by default.
        dispatcher.register(Commands.literal(ROOT)
                .requires(source -> source.hasPermission(2))
                .then(ManaCommands.register())
                .then(GlyphCommands.register()));

        // Short alias redirecting to the root command.
        dispatcher.register(Commands.literal("lm")
                .requires(source -> source.hasPermission(2))
                .redirect(dispatcher.getRoot().getChild(ROOT)));
    }
}
