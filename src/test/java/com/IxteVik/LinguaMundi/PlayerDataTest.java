/*
 * Exercises per-player state through the entry points the game itself uses: login events, host
 * ticks, item and block interactions, and client-to-server packets sent with PacketDistributor.
 * Each test starts from resetPlayer() and reads its results back from the player's data
 * attachments, the drafting table's block entity or the item stacks themselves. Tests that place a
 * table destroy it at the end, so later tests find the space clear. The mana tests first tick to a
 * known point away from a regeneration step, so the exact tick counts that follow decide when
 * regeneration lands.
 */
package com.IxteVik.LinguaMundi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.IxteVik.LinguaMundi.block.DraftingTableBlock.C2SActiveGlyphSyncPacket;
import com.IxteVik.LinguaMundi.block.DraftingTableBlock.DraftingTableBlock;
import com.IxteVik.LinguaMundi.block.DraftingTableBlock.DraftingTableBlockEntity;
import com.IxteVik.LinguaMundi.capability.glyphCapability.IGlyphUnlockData;
import com.IxteVik.LinguaMundi.capability.manaCapability.PlayerManaComponent;
import com.IxteVik.LinguaMundi.config.LMConfigValues;
import com.IxteVik.LinguaMundi.glyph.instance.GlyphInstance;
import com.IxteVik.LinguaMundi.glyph.instance.complex.ComplexGlyphInstance;
import com.IxteVik.LinguaMundi.glyph.registry.GlyphRegistry;
import com.IxteVik.LinguaMundi.item.GlyphUnlockItem;
import com.IxteVik.LinguaMundi.item.slate.BaseSlateItem;
import com.IxteVik.LinguaMundi.item.speciesHolders.abacus.AbacusItem;
import com.IxteVik.LinguaMundi.item.speciesHolders.abacus.AbacusScrollC2SPacket;
import com.IxteVik.LinguaMundi.setup.BlockInit;
import com.IxteVik.LinguaMundi.setup.CapabilityInit;
import com.IxteVik.LinguaMundi.setup.ItemInit;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** What a player has and changes: glyphs and mana and their sync, the drafting table, unlock slates, the abacus. */
class PlayerDataTest extends Harness {
    /**
     * Runs before every test, so the shared player starts each one from the same state whatever an
     * earlier test left behind.
     */
    @BeforeEach
    void reset() {
        resetPlayer();
    }

    @Test
    void newPlayerHasDefaultGlyphsAndManaThatRegenerateAndReachTheClient() {
        // A player built directly rather than the host's; posting the login event is what fills in
        // its glyph and mana data here.
        ServerPlayer newcomer = new ServerPlayer(host.server, host.level, "Newcomer");
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(newcomer));
        // Compared as sets, so the order of the default list does not matter and any duplicates in
        // it would collapse.
        assertEquals(new HashSet<>(GlyphRegistry.DEFAULT_UNLOCKED_GLYPHS), newcomer.getData(CapabilityInit.GLYPH_CAP.get()).getUnlockedGlyphs());
        PlayerManaComponent fresh = newcomer.getData(CapabilityInit.PLAYER_MANA.get());
        assertEquals(LMConfigValues.basePlayerManaMax(), fresh.getMaxMana());
        // A new player starts full, with current mana equal to the maximum.
        assertEquals(fresh.getMaxMana(), fresh.getCurrentMana());

        // The host's player: mana regenerates once a second (game times divisible by 20) and each
        // change is synced; its glyphs were synced when it joined.
        PlayerManaComponent mana = mana();
        // After this call the next 18 ticks must hold no regeneration step and the 19th must hold
        // one; the two assertions below depend on that placement.
        tickToRegenFreeWindow();
        mana.setMana(10);
        // 18 ticks with no regeneration step, so mana stays at exactly 10.
        host.tick(18);
        assertEquals(10, mana.getCurrentMana());
        host.tick(1);
        // The 19th tick is the regeneration step, so with a step of 5 the value goes from 10 to
        // 15.
        assertEquals(10 + mana.getRegenMana(), mana.getCurrentMana());
        // The client copy is read right after the tick, so the sync must already have been
        // delivered within that same tick.
        PlayerManaComponent clientMana = host.clientPlayer.getData(CapabilityInit.PLAYER_MANA.get());
        assertEquals(mana.getCurrentMana(), clientMana.getCurrentMana());
        assertEquals(mana.getMaxMana(), clientMana.getMaxMana());
        // Glyphs change nowhere in this test, so this equality checks only the sync sent when the
        // player joined.
        assertEquals(player.getData(CapabilityInit.GLYPH_CAP.get()).getUnlockedGlyphs(),
                host.clientPlayer.getData(CapabilityInit.GLYPH_CAP.get()).getUnlockedGlyphs());
    }

    @Test
    void draftingTableTakesASlateAndItsGridEndsOnTheSlate() {
        BlockPos pos = player.blockPosition().above(3);
        BlockHitResult hit = hit(pos, Direction.UP);
        ItemStack tableItem = new ItemStack(BlockInit.DRAFTING_TABLE_ITEM.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, tableItem);
        // consumesAction confirms the table was actually placed, rather than the use being passed
        // on to something else.
        assertTrue(tableItem.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit)).consumesAction());

        ItemStack slate = new ItemStack(ItemInit.GOLD_SLATE.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, slate);
        // useItemOn on the block state is the path a right-click with an item takes; the single
        // slate leaves the hand, so its count drops to 0.
        host.level.getBlockState(pos).useItemOn(slate, host.level, player, InteractionHand.MAIN_HAND, hit);
        assertTrue(slate.isEmpty());

        // The grid as the spellcrafting screen sends it: every slot, tagged with its index.
        List<CompoundTag> grid = new ArrayList<>();
        // Builds integer pushes of 2 and 3 followed by add and print; the assertions on the
        // returned slate confirm these four glyphs in this order.
        List<GlyphInstance> glyphs = glyphs(2, 3, "add", "print");
        for (int i = 0; i < glyphs.size(); i++) {
            CompoundTag tag = glyphs.get(i).serialize();
            // The index places each tag in its grid slot; the packet handler reads it alongside
            // the serialized glyph.
            tag.putInt("index", i);
            grid.add(tag);
        }
        // Sent as the client would send it; the assertions that follow assume the handler has run
        // by the time this call returns.
        PacketDistributor.sendToServer(new C2SActiveGlyphSyncPacket(pos, grid));

        // Shift-use with an empty hand takes the slate back.
        player.setShiftKeyDown(true);
        // useWithoutItem is the right path because the hand is empty once the slate went in; shift
        // is released right after so later interactions are not sneaking ones.
        host.level.getBlockState(pos).useWithoutItem(host.level, player, hit);
        player.setShiftKeyDown(false);
        // The slate is searched for anywhere in the inventory, not just in the hand, and
        // orElseThrow fails the test if none came back.
        ItemStack back = player.getInventory().items.stream().filter(s -> s.is(ItemInit.GOLD_SLATE.get())).findFirst().orElseThrow();
        List<GlyphInstance> onSlate = BaseSlateItem.getGlyphs(back);
        // The slate now carries the grid the packet sent, with ids in slot order and the integer
        // values 2 and 3 kept.
        assertEquals(List.of(id("push_int"), id("push_int"), id("add"), id("print")), onSlate.stream().map(GlyphInstance::getId).toList());
        assertEquals(2, ((ComplexGlyphInstance) onSlate.get(0)).getValue());
        assertEquals(3, ((ComplexGlyphInstance) onSlate.get(1)).getValue());
        // Removes the table without drops, leaving neither the block nor any items behind for
        // later tests.
        host.level.destroyBlock(pos, false);
    }

    @Test
    void manaRegenerationStopsAtTheMaximumAndThenSendsNothing() {
        PlayerManaComponent mana = mana();
        PlayerManaComponent clientMana = host.clientPlayer.getData(CapabilityInit.PLAYER_MANA.get());
        tickToRegenFreeWindow();
        // One short of full: a whole regeneration step (5 by default) fills it and no further.
        mana.setMana(mana.getMaxMana() - 1);
        // 19 ticks reach the first regeneration step after the window.
        host.tick(19);
        assertEquals(mana.getMaxMana(), mana.getCurrentMana());
        assertEquals(mana.getMaxMana(), clientMana.getCurrentMana());
        // The client's record of when it last got an update; if it is unchanged after the next
        // step, no mana packet was sent.
        long lastSync = clientMana.getLastUpdateClientTick();
        // Another full second holds one more regeneration step, which at the maximum must change
        // nothing and send nothing.
        host.tick(20);
        assertEquals(mana.getMaxMana(), mana.getCurrentMana());
        assertEquals(lastSync, clientMana.getLastUpdateClientTick());
    }

    @Test
    void draftingTableHoldsOneSlateAndNothingElse() {
        // Offset from the player so the table fits beside them and does not overlap the other
        // tests' table positions.
        BlockPos pos = player.blockPosition().offset(2, 2, 0);
        BlockHitResult hit = placeDraftingTable(pos);
        // Empty: shift-use gives nothing back, and an item that is no slate is not taken.
        player.setShiftKeyDown(true);
        // FAIL is the result of shift-use on an empty table; the inventory check after it confirms
        // that nothing was handed out.
        assertEquals(InteractionResult.FAIL, host.level.getBlockState(pos).useWithoutItem(host.level, player, hit));
        player.setShiftKeyDown(false);
        // The inventory is expected to be empty here, so any item found would have come from the
        // table.
        assertTrue(player.getInventory().items.stream().allMatch(ItemStack::isEmpty));
        ItemStack abacus = new ItemStack(ItemInit.ABACUS.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, abacus);
        host.level.getBlockState(pos).useItemOn(abacus, host.level, player, InteractionHand.MAIN_HAND, hit);
        // The abacus is not a slate, so its count stays 1 and HAS_SLATE stays false.
        assertEquals(1, abacus.getCount());
        assertFalse(host.level.getBlockState(pos).getValue(DraftingTableBlock.HAS_SLATE));

        // A stack of two slates gives one; a second slate is refused while one is in.
        ItemStack slates = new ItemStack(ItemInit.GOLD_SLATE.get(), 2);
        player.setItemInHand(InteractionHand.MAIN_HAND, slates);
        // Only one slate from the stack of two goes in: the count drops from 2 to 1 and the block
        // state sets HAS_SLATE.
        host.level.getBlockState(pos).useItemOn(slates, host.level, player, InteractionHand.MAIN_HAND, hit);
        assertEquals(1, slates.getCount());
        assertTrue(host.level.getBlockState(pos).getValue(DraftingTableBlock.HAS_SLATE));
        // With HAS_SLATE already true, a second insert is refused and the count stays at 1.
        host.level.getBlockState(pos).useItemOn(slates, host.level, player, InteractionHand.MAIN_HAND, hit);
        assertEquals(1, slates.getCount());
        host.level.destroyBlock(pos, false);
    }

    @Test
    void glyphGridPacketSkipsUnknownGlyphsAndIsRefusedFromOutOfReach() {
        // Placed on the side opposite the other table test, away from the player.
        BlockPos pos = player.blockPosition().offset(-2, 2, 0);
        BlockHitResult hit = placeDraftingTable(pos);
        ItemStack slate = new ItemStack(ItemInit.GOLD_SLATE.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, slate);
        host.level.getBlockState(pos).useItemOn(slate, host.level, player, InteractionHand.MAIN_HAND, hit);
        // The block entity holds the grid the packet handler writes, so it is read directly to
        // check the result.
        DraftingTableBlockEntity table = (DraftingTableBlockEntity) host.level.getBlockEntity(pos);

        // An unknown id keeps its slot, blank; a negative index is dropped.
        PacketDistributor.sendToServer(new C2SActiveGlyphSyncPacket(pos,
                List.of(slot("add", 0), slot("no_such_glyph", 1), slot("print", 2), slot("self", -1))));
        // Expected result: slots 0 and 2 keep their glyphs, slot 1 gets the empty template's id,
        // and the index -1 "self" appears nowhere, leaving three entries.
        List<ResourceLocation> placed = List.of(id("add"), GlyphRegistry.getEmptyTemplate().getId(), id("print"));
        assertEquals(placed, table.getGlyphs().stream().map(GlyphInstance::getId).toList());

        // From beyond the player's reach (interaction range plus 4 blocks) the grid is not changed.
        Vec3 at = player.position();
        // 20 blocks along x puts the player beyond reach; the finally block restores the position
        // even if the send throws, so later tests keep the player in place.
        player.setPos(at.x + 20, at.y, at.z);
        try {
            PacketDistributor.sendToServer(new C2SActiveGlyphSyncPacket(pos, List.of(slot("self", 0))));
        } finally {
            player.setPos(at.x, at.y, at.z);
        }
        // Still the earlier three ids, so the "self" sent for slot 0 was not applied.
        assertEquals(placed, table.getGlyphs().stream().map(GlyphInstance::getId).toList());
        host.level.destroyBlock(pos, false);
    }

    @Test
    void glyphUnlockSlateUnlocksItsGlyphOnce() {
        // The glyph data is read live; removing spark first makes the first use a real unlock,
        // whatever earlier tests did.
        IGlyphUnlockData glyphs = player.getData(CapabilityInit.GLYPH_CAP.get());
        ResourceLocation spark = id("spark");
        glyphs.getUnlockedGlyphs().remove(spark);
        // A stack of two, so one use can consume one slate and leave one for the second attempt.
        ItemStack slates = GlyphUnlockItem.create(spark);
        slates.setCount(2);
        player.setItemInHand(InteractionHand.MAIN_HAND, slates);
        // Only messages after this point count, which keeps earlier tests' chat out of the checks.
        int from = messageCount();

        slates.use(host.level, player, InteractionHand.MAIN_HAND);
        assertTrue(glyphs.isUnlocked(spark));
        assertEquals(1, slates.getCount());
        // On the second use the glyph is already known, so the stack is not consumed and the count
        // stays 1.
        slates.use(host.level, player, InteractionHand.MAIN_HAND);
        assertEquals(1, slates.getCount());

        List<String> messages = messagesSince(from);
        // The last message is the refusal, and over both uses exactly one unlock message was sent.
        assertEquals("You already know this glyph.", messages.get(messages.size() - 1));
        assertEquals(1, messages.stream().filter(m -> m.startsWith("Unlocked glyph: ")).count());
    }

    @Test
    void abacusScrollPacketChangesTheHeldValue() {
        ItemStack abacus = new ItemStack(ItemInit.ABACUS.get());
        // Starting at 4 makes the steps traceable: each packet moves the value by one in the
        // direction of its delta, whatever its size, so 3 takes it from 4 to 5, then two -1s take
        // it to 4 and then 3.
        AbacusItem.setNumber(abacus, 4);
        player.setItemInHand(InteractionHand.OFF_HAND, abacus);

        PacketDistributor.sendToServer(new AbacusScrollC2SPacket(InteractionHand.OFF_HAND, 3));
        assertEquals(5, AbacusItem.getNumber(abacus));
        PacketDistributor.sendToServer(new AbacusScrollC2SPacket(InteractionHand.OFF_HAND, -1));
        PacketDistributor.sendToServer(new AbacusScrollC2SPacket(InteractionHand.OFF_HAND, -1));
        assertEquals(3, AbacusItem.getNumber(abacus));
        // Only the hand holding the abacus counts.
        PacketDistributor.sendToServer(new AbacusScrollC2SPacket(InteractionHand.MAIN_HAND, 1));
        assertEquals(3, AbacusItem.getNumber(abacus));
    }

    /** Places a drafting table whose main half is at {@code pos}; returns a hit on it. */
    private static BlockHitResult placeDraftingTable(BlockPos pos) {
        BlockHitResult hit = hit(pos, Direction.UP);
        ItemStack tableItem = new ItemStack(BlockInit.DRAFTING_TABLE_ITEM.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, tableItem);
        // The result of the use is not checked here; the first table test checks that placement
        // succeeds.
        tableItem.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
        return hit;
    }

    /** A grid slot as the spellcrafting screen sends it: the glyph's tag, with its index. */
    private static CompoundTag slot(String glyph, int index) {
        // Carries only an id string and an index, so the packet handler has to build the glyph
        // from its id alone.
        CompoundTag tag = new CompoundTag();
        // The namespaced form from id(), written as text.
        tag.putString("id", id(glyph).toString());
        tag.putInt("index", index);
        return tag;
    }
}
