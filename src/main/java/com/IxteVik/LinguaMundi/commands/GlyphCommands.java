/*
 * Builds the glyph subcommand and carries out its two actions on a target player's glyph unlock
 * data. Each action checks the glyph registry first, makes sure the player's attached data has its
 * default components, changes the unlocks, and then syncs the player's glyph state before
 * reporting back. Handlers return 1 on success and 0 on failure, which is Brigadier's result
 * count.
 */
package com.IxteVik.LinguaMundi.commands;

import com.IxteVik.LinguaMundi.capability.glyphCapability.GlyphCapabilityEvents;
import com.IxteVik.LinguaMundi.capability.glyphCapability.IGlyphUnlockData;
import com.IxteVik.LinguaMundi.glyph.registry.GlyphRegistry;
import com.IxteVik.LinguaMundi.setup.CapabilityInit;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public final class GlyphCommands {

    private GlyphCommands() {
    }

    /**
     * Returns a detached literal node that LMCommands hangs under the root, giving paths such as
     * /lingua_mundi glyph unlock_all <player> or the same path under /lm.
     */
    public static LiteralArgumentBuilder<CommandSourceStack> register() {
        return Commands.literal("glyph")
                // /lm glyph unlock <player> <glyphId>
                .then(Commands.literal("unlock")
                        .then(Commands.argument("player", EntityArgument.player())
                                .then(Commands.argument("glyph", ResourceLocationArgument.id())
                                        .executes(ctx -> unlockGlyph(
                                                ctx.getSource(),
                                                EntityArgument.getPlayer(ctx, "player"),
                                                ResourceLocationArgument.getId(ctx, "glyph")
                                        )))))
                // /lm glyph unlock_all <player>
                .then(Commands.literal("unlock_all")
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(ctx -> unlockAllGlyphs(
                                        ctx.getSource(),
                                        EntityArgument.getPlayer(ctx, "player")
                                ))));
    }

    private static int unlockGlyph(CommandSourceStack source, ServerPlayer target, ResourceLocation glyphId) {
        // An unknown id fails before the player's data is read, so a mistyped id never writes
        // anything.
        if (!GlyphRegistry.contains(glyphId)) {
            source.sendFailure(Component.literal("Unknown glyph id: " + glyphId));
            return 0;
        }

        IGlyphUnlockData glyphs = target.getData(CapabilityInit.GLYPH_CAP);
        // Runs before any read or write, so the lookups below see the default components in place.
        glyphs.ensureDefaultComponents();

        // Captured before unlocking so the message reflects the earlier state; unlock and sync
        // still run either way, keeping the client in step even when nothing changed.
        boolean alreadyUnlocked = glyphs.isUnlocked(glyphId);
        glyphs.unlock(glyphId);
        GlyphCapabilityEvents.syncGlyphs(target);

        // The second sendSuccess argument controls broadcasting to other operators, so a repeat
        // unlock is reported only to the sender while a new one is announced.
        if (alreadyUnlocked) {
            source.sendSuccess(() -> Component.literal(target.getName().getString() + " already had glyph " + glyphId + " unlocked."), false);
        } else {
            source.sendSuccess(() -> Component.literal("Unlocked glyph " + glyphId + " for " + target.getName().getString() + "."), true);
        }

        return 1;
    }

    private static int unlockAllGlyphs(CommandSourceStack source, ServerPlayer target) {
        Set<ResourceLocation> allGlyphIds = GlyphRegistry.getAllIds();
        // An empty registry fails early, so the player's data is left untouched and a run that
        // unlocks nothing is not reported as success.
        if (allGlyphIds.isEmpty()) {
            source.sendFailure(Component.literal("No glyphs are registered."));
            return 0;
        }

        IGlyphUnlockData glyphs = target.getData(CapabilityInit.GLYPH_CAP);
        glyphs.ensureDefaultComponents();

        // unlockAll returns how many ids were new; for example, 10 registered glyphs with 3
        // already held gives 7, and the message reads "Unlocked 7 new glyphs ... (10 total glyphs
        // checked)".
        int newlyUnlocked = glyphs.unlockAll(allGlyphIds);
        GlyphCapabilityEvents.syncGlyphs(target);

        source.sendSuccess(() -> Component.literal(
                "Unlocked " + newlyUnlocked + " new glyphs for "
                        + target.getName().getString()
                        + " (" + allGlyphIds.size() + " total glyphs checked)."
        ), true);

        // Success is returned even when the count is 0, since a player who already holds every
        // glyph is not an error.
        return 1;
    }
}
