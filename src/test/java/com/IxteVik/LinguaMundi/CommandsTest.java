/*
 * Runs the glyph and mana commands through the server's Brigadier dispatcher, using command
 * sources built in the test so that each source collects its own replies. Each test reads the
 * player's glyph and mana data before and after the commands, then checks the changed state and
 * the exact replies in order. The run helper turns a syntax failure into an assertion error that
 * names the command. Tests that expect a refusal call the dispatcher directly and catch
 * CommandSyntaxException themselves. The commands appear under both root names, lingua_mundi and
 * lm.
 */
package com.IxteVik.LinguaMundi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.IxteVik.LinguaMundi.capability.glyphCapability.IGlyphUnlockData;
import com.IxteVik.LinguaMundi.capability.manaCapability.PlayerManaComponent;
import com.IxteVik.LinguaMundi.glyph.registry.GlyphRegistry;
import com.IxteVik.LinguaMundi.setup.CapabilityInit;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** The /lingua_mundi glyph and mana commands, run through the server's command dispatcher by an operator. */
class CommandsTest extends Harness {
    @Test
    void glyphAndManaCommandsChangeWhatThePlayerHas() throws CommandSyntaxException {
        IGlyphUnlockData glyphs = player.getData(CapabilityInit.GLYPH_CAP.get());
        PlayerManaComponent mana = mana();
        ResourceLocation fireball = id("fireball");
        // Fireball is taken out of the unlocked set first, so the single unlock below has a glyph
        // to add and its reply reads as a fresh unlock.
        glyphs.getUnlockedGlyphs().remove(fireball);

        CommandSourceStack op = operator();
        run(op, "lingua_mundi glyph unlock Player lingua_mundi:fireball");
        assertTrue(glyphs.isUnlocked(fireball));
        // The still-locked count is taken after fireball's unlock and before unlock_all, because
        // the unlock_all reply reports how many glyphs it newly added.
        long locked = GlyphRegistry.getAllIds().stream().filter(id -> !glyphs.isUnlocked(id)).count();
        run(op, "lm glyph unlock_all Player");
        assertTrue(glyphs.getUnlockedGlyphs().containsAll(GlyphRegistry.getAllIds()));

        // 42 is stored as given. The 100000 below is clamped, so the last reply shows max/max.
        run(op, "lm mana set Player 42");
        assertEquals(42, mana.getCurrentMana());
        // show changes nothing. It only adds the "Player has 42/max mana." reply to the list
        // checked below.
        run(op, "lm mana show Player");
        run(op, "lm mana set Player 100000");
        assertEquals(mana.getMaxMana(), mana.getCurrentMana());

        // The source is fresh from operator(), so it holds exactly these five replies, one per
        // command, oldest first.
        assertEquals(List.of(
                "Unlocked glyph lingua_mundi:fireball for Player.",
                "Unlocked " + locked + " new glyphs for Player ("
                        + GlyphRegistry.getAllIds().size() + " total glyphs checked).",
                "Set mana of Player to 42/" + mana.getMaxMana() + ".",
                "Player has 42/" + mana.getMaxMana() + " mana.",
                "Set mana of Player to " + mana.getMaxMana() + "/" + mana.getMaxMana() + "."), messages(op));
    }

    @Test
    void unknownGlyphOrPlayerIsRefusedWithAMessage() {
        IGlyphUnlockData glyphs = player.getData(CapabilityInit.GLYPH_CAP.get());
        int unlocked = glyphs.getUnlockedGlyphs().size();
        CommandSourceStack op = operator();

        // An unknown glyph id ends as a command result of 0 plus an error message, not a thrown
        // exception, and the unlocked set keeps its size.
        assertEquals(0, run(op, "lm glyph unlock Player lingua_mundi:no_such_glyph"));
        assertEquals(List.of("Unknown glyph id: lingua_mundi:no_such_glyph"), messages(op));
        assertFalse(glyphs.isUnlocked(id("no_such_glyph")));
        assertEquals(unlocked, glyphs.getUnlockedGlyphs().size());

        // An unknown player name fails inside the player argument, so the dispatcher throws
        // instead of returning 0. run() would turn that into an AssertionError, which is why the
        // dispatcher is called directly here.
        CommandSyntaxException noPlayer = assertThrows(CommandSyntaxException.class,
                () -> host.server.getCommands().getDispatcher().execute("lm mana set Nobody 5", op));
        assertEquals("No player was found", noPlayer.getRawMessage().getString());
    }

    @Test
    void unlockingWhatThePlayerHasReportsNothingNew() {
        IGlyphUnlockData glyphs = player.getData(CapabilityInit.GLYPH_CAP.get());
        glyphs.unlockAll(GlyphRegistry.getAllIds());
        int unlocked = glyphs.getUnlockedGlyphs().size();
        CommandSourceStack op = operator();

        // Both commands still return 1 when they add nothing; only their replies change.
        assertEquals(1, run(op, "lm glyph unlock Player lingua_mundi:fireball"));
        assertEquals(1, run(op, "lm glyph unlock_all Player"));
        assertEquals(unlocked, glyphs.getUnlockedGlyphs().size());
        assertEquals(List.of(
                "Player already had glyph lingua_mundi:fireball unlocked.",
                "Unlocked 0 new glyphs for Player (" + GlyphRegistry.getAllIds().size() + " total glyphs checked)."),
                messages(op));
    }

    @Test
    void manaCommandsRefuseAMissingPermissionOrANegativeAmount() {
        PlayerManaComponent mana = mana();
        // Mana is set to 30 first, so the final check shows that neither the refused commands nor
        // the negative amount touched it.
        mana.setMana(30);
        // Level 1, one short of the level both names of the root require.
        CommandSourceStack guest = new CommandSourceStack(CommandSource.NULL, Vec3.ZERO, Vec2.ZERO, host.level, 1, "Guest",
                Component.literal("Guest"), host.server, null);
        // Each root name is tried with the level-1 source. Brigadier skips a node whose
        // requirement the source fails, so the dispatcher throws and sends the guest no message.
        for (String command : List.of("lingua_mundi mana set Player 5", "lm mana set Player 5")) {
            assertThrows(CommandSyntaxException.class, () -> host.server.getCommands().getDispatcher().execute(command, guest));
        }
        // -5 fails the integer argument's lower bound of 0 while parsing, so the command body
        // never runs.
        CommandSyntaxException negative = assertThrows(CommandSyntaxException.class,
                () -> host.server.getCommands().getDispatcher().execute("lm mana set Player -5", operator()));
        assertTrue(negative.getRawMessage().getString().contains("less than 0"), negative.getMessage());
        assertEquals(30, mana.getCurrentMana());
        assertTrue(guest.getReceivedMessages().isEmpty());
    }

    /** An operator (level 4) at the world origin, as the server console runs commands. */
    private static CommandSourceStack operator() {
        // Level 4 meets any permission level a command can ask for. The entity is null, so no
        // player stands behind this source.
        return new CommandSourceStack(CommandSource.NULL, Vec3.ZERO, Vec2.ZERO, host.level, 4, "Server",
                Component.literal("Server"), host.server, null);
    }

    /**
     * Returns the dispatcher's int result for a command that must parse and run. A syntax failure
     * fails the test with the command text in the message.
     */
    private static int run(CommandSourceStack source, String command) {
        try {
            return host.server.getCommands().getDispatcher().execute(command, source);
        } catch (CommandSyntaxException e) {
            throw new AssertionError(command + ": " + e.getMessage(), e);
        }
    }

    /**
     * Replies as plain strings, in the order received, for comparison with expected lists.
     */
    private static List<String> messages(CommandSourceStack source) {
        return source.getReceivedMessages().stream().map(Component::getString).toList();
    }
}
