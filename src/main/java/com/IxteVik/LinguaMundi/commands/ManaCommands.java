/*
 * Returns the mana subcommand tree, with show and set branches, for a command root to attach. Both
 * branches resolve one target player, fetch its PlayerManaComponent through getMana and report to
 * the command source; set also writes the value and syncs it to the target. Each handler returns 1
 * to Brigadier as a single success.
 */
package com.IxteVik.LinguaMundi.commands;

import com.IxteVik.LinguaMundi.capability.manaCapability.ManaCapabilityEvents;
import com.IxteVik.LinguaMundi.capability.manaCapability.PlayerManaComponent;
import com.IxteVik.LinguaMundi.setup.CapabilityInit;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class ManaCommands {

    private ManaCommands() {
    }

    public static LiteralArgumentBuilder<CommandSourceStack> register() {
        // integer(0) rejects negative amounts while parsing, so setMana never receives one; both
        // branches use the same argument name, player, in separate subtrees.
        return Commands.literal("mana")
                // /lm mana show <player>
                .then(Commands.literal("show")
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(ctx -> showMana(
                                        ctx.getSource(),
                                        EntityArgument.getPlayer(ctx, "player")
                                ))))
                // /lm mana set <player> <amount>
                .then(Commands.literal("set")
                        .then(Commands.argument("player", EntityArgument.player())
                                .then(Commands.argument("amount", IntegerArgumentType.integer(0))
                                        .executes(ctx -> setMana(
                                                ctx.getSource(),
                                                EntityArgument.getPlayer(ctx, "player"),
                                                IntegerArgumentType.getInteger(ctx, "amount")
                                        )))));
    }

    /**
     * The owner is set on every access, as ManaCapabilityEvents does, since the max depends on it.
     */
    private static PlayerManaComponent getMana(ServerPlayer target) {
        PlayerManaComponent mana = target.getData(CapabilityInit.PLAYER_MANA);
        mana.setOwner(target);
        return mana;
    }

    private static int showMana(CommandSourceStack source, ServerPlayer target) {
        PlayerManaComponent mana = getMana(target);

        // Only reads, so nothing is synced and nothing is broadcast to other operators.
        source.sendSuccess(() -> Component.literal(target.getName().getString() + " has "
                + mana.getCurrentMana() + "/" + mana.getMaxMana() + " mana."), false);

        // Brigadier takes the returned number as the result count.
        return 1;
    }

    private static int setMana(CommandSourceStack source, ServerPlayer target, int amount) {
        PlayerManaComponent mana = getMana(target);
        // setMana clamps to the player's max, so the message reports the value actually stored.
        mana.setMana(amount);
        // Sends the changed value to the target after the write, so their display matches the
        // stored amount.
        ManaCapabilityEvents.syncMana(target);

        // Passing true sends this message to other operators with command feedback on, unlike
        // show.
        source.sendSuccess(() -> Component.literal("Set mana of " + target.getName().getString() + " to "
                + mana.getCurrentMana() + "/" + mana.getMaxMana() + "."), true);

        return 1;
    }
}
