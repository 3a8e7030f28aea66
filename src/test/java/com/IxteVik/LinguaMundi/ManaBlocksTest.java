/*
 * Exercises the mana blocks and items through the entry points the game itself calls: placement
 * through useOn, block use through useItemOn with a fallback to useWithoutItem, and redstone
 * through a powered sprite block. Time is advanced with the shared host's tick. All tests share
 * one world and one player, so each builds at its own offset from BASE, and placements first
 * assert that the spot is air. State that outlives a test, such as decoction boost counts, the
 * first threshold and the battery capacity config, is put back at the end. Results are read from
 * block state properties, block entities, open menus, comparator output, dropped item entities and
 * chat messages.
 */
package com.IxteVik.LinguaMundi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.IxteVik.LinguaMundi.block.ManaBlocks.CastingFrame.CastingFrameBlock;
import com.IxteVik.LinguaMundi.block.ManaBlocks.CastingFrame.CastingFrameBlockEntity;
import com.IxteVik.LinguaMundi.block.ManaBlocks.IManaMachine;
import com.IxteVik.LinguaMundi.block.ManaBlocks.Locus.LocusBlock;
import com.IxteVik.LinguaMundi.block.ManaBlocks.Locus.LocusBlockEntity;
import com.IxteVik.LinguaMundi.block.ManaBlocks.ManaBattery.ManaBatteryBlock;
import com.IxteVik.LinguaMundi.block.ManaBlocks.ManaBattery.ManaBatteryBlockEntity;
import com.IxteVik.LinguaMundi.block.ManaBlocks.ManaForge.ManaForgeBlock;
import com.IxteVik.LinguaMundi.block.ManaBlocks.ManaForge.ManaForgeBlockEntity;
import com.IxteVik.LinguaMundi.block.ManaBlocks.ManaFrame.ManaFrameBlockEntity;
import com.IxteVik.LinguaMundi.block.ManaBlocks.ManaLink.LinkMode;
import com.IxteVik.LinguaMundi.block.ManaBlocks.ManaLink.ManaLinkBlock;
import com.IxteVik.LinguaMundi.block.ManaBlocks.ManaLink.ManaLinkBlockEntity;
import com.IxteVik.LinguaMundi.block.RedstoneSpriteBlock;
import com.IxteVik.LinguaMundi.capability.manaCapability.PlayerManaComponent;
import com.IxteVik.LinguaMundi.config.LMCommonConfig;
import com.IxteVik.LinguaMundi.gui.Gemcutter.GemcutterMenu;
import com.IxteVik.LinguaMundi.gui.ManaForge.ManaForgeMenu;
import com.IxteVik.LinguaMundi.gui.Stavecrafter.StavecrafterMenu;
import com.IxteVik.LinguaMundi.item.blockItems.ManaBatteryBlockItem;
import com.IxteVik.LinguaMundi.item.blockItems.ManaLinkBlockItem;
import com.IxteVik.LinguaMundi.setup.BlockInit;
import com.IxteVik.LinguaMundi.setup.ItemInit;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mana network's blocks, the decoctions and the loupe, used the way a player uses them. */
class ManaBlocksTest extends Harness {
    /**
     * Each test builds at its own offset from here, high above the ground. Spells name positions
     * with push_int, which holds 0..99, so everything stays inside that range.
     */
    private static final BlockPos BASE = new BlockPos(40, 90, 40);

    /**
     * Starts each test with an empty-handed survival player who is not sneaking and has no menu
     * open, so a held item or open menu from an earlier test can't affect this one.
     */
    @BeforeEach
    void reset() {
        resetPlayer();
    }

    // ---- jobs ----

    @Test
    void eachBlockCanBePlacedAndUsed() {
        BlockPos at = BASE;

        // The workstations open their menus.
        placeAt(BlockInit.GEMCUTTER_ITEM.get(), at);
        // Each use is followed at once by a read of containerMenu, so each assertion sees the menu
        // that this use opened.
        use(ItemStack.EMPTY, at);
        assertInstanceOf(GemcutterMenu.class, player.containerMenu);
        placeAt(BlockInit.STAVECRAFTER_ITEM.get(), at.relative(Direction.EAST, 2));
        use(ItemStack.EMPTY, at.relative(Direction.EAST, 2));
        assertInstanceOf(StavecrafterMenu.class, player.containerMenu);
        placeAt(BlockInit.MANA_FORGE_ITEM.get(), at.relative(Direction.EAST, 4));
        use(ItemStack.EMPTY, at.relative(Direction.EAST, 4));
        assertInstanceOf(ManaForgeMenu.class, player.containerMenu);
        // Closed so the rest of this test works without the forge menu open.
        player.closeContainer();

        // The storage blocks start empty.
        placeAt(BlockInit.LOCUS_ITEM.get(), at.relative(Direction.EAST, 6));
        // Fill level 0 is the empty state straight after placement.
        assertEquals(0, level.getBlockState(at.relative(Direction.EAST, 6)).getValue(LocusBlock.FILL_LEVEL));
        assertInstanceOf(LocusBlockEntity.class, level.getBlockEntity(at.relative(Direction.EAST, 6)));
        placeAt(BlockInit.MANA_FRAME_ITEM.get(), at.relative(Direction.EAST, 8));
        assertInstanceOf(ManaFrameBlockEntity.class, level.getBlockEntity(at.relative(Direction.EAST, 8)));

        // A link hangs on the face it was placed on and starts as a transmitter.
        placeOn(BlockInit.MANA_LINK_ITEM.get(), at.relative(Direction.EAST, 8), Direction.NORTH);
        // The link occupies the block north of the frame because it was placed against the frame's
        // north face.
        BlockState link = level.getBlockState(at.relative(Direction.EAST, 8).north());
        assertEquals(Direction.NORTH, link.getValue(ManaLinkBlock.FACING));
        assertEquals(LinkMode.TRANSMITTER, link.getValue(ManaLinkBlock.MODE));

        // The casting frame takes a slate and hands it back to an empty hand.
        BlockPos frame = at.relative(Direction.EAST, 10);
        placeAt(BlockInit.CASTING_FRAME_ITEM.get(), frame);
        use(new ItemStack(ItemInit.GOLD_SLATE.get()), frame);
        assertTrue(level.getBlockState(frame).getValue(CastingFrameBlock.HAS_SLATE));
        use(ItemStack.EMPTY, frame);
        assertFalse(level.getBlockState(frame).getValue(CastingFrameBlock.HAS_SLATE));
        // The returned slate is looked for anywhere in the main inventory rather than in one fixed
        // slot.
        assertTrue(player.getInventory().items.stream().anyMatch(s -> s.is(ItemInit.GOLD_SLATE.get())));

        // A battery keeps its mana on the item through placing and breaking.
        BlockPos battery = at.relative(Direction.EAST, 12);
        ItemStack charged = new ItemStack(BlockInit.MANA_BATTERY_ITEM.get());
        // The mana is written onto the item before placement, so the 2000 the block entity reports
        // must come from the stack.
        ManaBatteryBlockItem.setStoredMana(charged, 2000);
        placeAt(charged, battery);
        assertEquals(2000, ((ManaBatteryBlockEntity) level.getBlockEntity(battery)).getManaStored());
        // 2000 of the battery's 4000 capacity gives fill level 3 of 6 here and a visual level of
        // 0.5 on the dropped item.
        assertEquals(3, level.getBlockState(battery).getValue(ManaBatteryBlock.FILL_LEVEL));
        // With drops enabled, breaking spawns the battery as an item entity. droppedNear then
        // removes it so later searches can't see it.
        level.destroyBlock(battery, true);
        ItemStack dropped = droppedNear(battery, BlockInit.MANA_BATTERY_ITEM.get());
        assertEquals(2000, ManaBatteryBlockItem.getStoredMana(dropped));
        assertEquals(0.5F, ManaBatteryBlockItem.getVisualLevel(dropped));
    }

    @Test
    void manaForgeBurnsFuelIntoMana() {
        BlockPos forgePos = BASE.offset(0, 0, 10);
        placeAt(BlockInit.MANA_FORGE_ITEM.get(), forgePos);
        use(ItemStack.EMPTY, forgePos);
        ManaForgeMenu menu = (ManaForgeMenu) player.containerMenu;

        // Shift-click two mana stones from the first inventory row into the fuel slot.
        player.getInventory().setItem(9, new ItemStack(ItemInit.MANA_STONE.get(), 2));
        // Inventory slot 9 was just filled, and the test shift-clicks menu index 1 as that slot.
        // The stones must end in fuel slot 0.
        menu.quickMoveStack(player, 1);
        assertEquals(2, menu.getSlot(0).getItem().getCount());

        // One stone burns 200 ticks and yields 3 mana (config default) every 20 ticks.
        host.tick(20);
        // After 20 ticks the first stone has left the slot and is burning, so 1 remains and the
        // first 3 mana has arrived.
        assertTrue(menu.isLit());
        assertTrue(level.getBlockState(forgePos).getValue(ManaForgeBlock.LIT));
        assertEquals(1, menu.getSlot(0).getItem().getCount());
        assertEquals(3, menu.getManaStored());
        // 180 more ticks makes 200 ticks of burning, which is 200 / 20 = 10 yields of 3, so 30
        // mana.
        host.tick(180);
        assertEquals(30, menu.getManaStored());
        assertEquals(250, menu.getMaxMana());
        // The bar scales stored mana into 0..33 with integer division: 30 * 33 / 250 = 990 / 250 =
        // 3.
        assertEquals(30 * 33 / 250, menu.getManaBarHeight());
        // One tick past the 200-tick burn, the forge takes the second stone from the slot.
        host.tick(1);
        assertTrue(menu.getSlot(0).getItem().isEmpty(), "the second stone starts burning");
    }

    @Test
    void batteryFedByForgeSuppliesCastingFrameThroughLinks() {
        // Source: a forge on a mana frame, with a transmitter link on the frame's side.
        BlockPos source = BASE.offset(0, 0, 20);
        placeAt(BlockInit.MANA_FRAME_ITEM.get(), source);
        placeAt(BlockInit.MANA_FORGE_ITEM.get(), source.above());
        ManaForgeBlockEntity forge = (ManaForgeBlockEntity) level.getBlockEntity(source.above());
        // The gem goes straight into the fuel handler without any menu. simulate false stores it
        // for real.
        forge.getFuelHandler().insertItem(0, new ItemStack(ItemInit.MANA_GEM.get()), false);
        placeOn(BlockInit.MANA_LINK_ITEM.get(), source, Direction.EAST);

        // Store: a battery on a second frame, whose receiver link is made with a link item that
        // was first used on the transmitter.
        BlockPos store = source.relative(Direction.EAST, 6);
        placeAt(BlockInit.MANA_FRAME_ITEM.get(), store);
        placeAt(BlockInit.MANA_BATTERY_ITEM.get(), store.above());
        ItemStack receiverItem = new ItemStack(BlockInit.MANA_LINK_ITEM.get());
        // Using a fresh link item on the placed transmitter marks the stack as a pending receiver,
        // so placing that same stack afterwards makes a RECEIVER link.
        use(receiverItem, source.east());
        assertTrue(ManaLinkBlockItem.getPendingReceiver(receiverItem));
        placeOn(receiverItem, store, Direction.EAST);
        assertEquals(LinkMode.RECEIVER, level.getBlockState(store.east()).getValue(ManaLinkBlock.MODE));

        // Consumer: a casting frame, bound to a link placed on top of the battery.
        BlockPos frame = store.above(2).relative(Direction.NORTH, 2);
        BlockPos target = frame.relative(Direction.NORTH, 2);
        placeAt(BlockInit.CASTING_FRAME_ITEM.get(), frame);
        ItemStack poolItem = new ItemStack(BlockInit.MANA_LINK_ITEM.get());
        // Using the link item on the casting frame first records the frame on the stack, so the
        // link later placed on top of the battery is bound to that frame.
        use(poolItem, frame);
        placeOn(poolItem, store.above(), Direction.UP);
        assertTrue(((ManaLinkBlockEntity) level.getBlockEntity(store.above(2))).isLinkedToCastingFrame(frame));
        // The slate pushes the target's three coordinates, turns them into a block position and
        // conjures a block there, which the test checks at target after the pulse.
        use(slate(ItemInit.GOLD_SLATE.get(), target.getX(), target.getY(), target.getZ(), "vec_build", "vec_to_block", "conjure_block"), frame);
        use(revealedGem(), frame);

        // The mana gem burns 200 ticks at 8 mana a second: 80 mana, all of it moved to the battery.
        host.tick(300);
        ManaBatteryBlockEntity battery = (ManaBatteryBlockEntity) level.getBlockEntity(store.above());
        // 200 ticks is 10 seconds at 8 mana a second, so 80. The forge holding 0 shows that all of
        // it crossed the links.
        assertEquals(80, battery.getManaStored());
        assertEquals(0, ((IManaMachine) forge).getManaReservoir().getManaStored());

        // A pulse casts conjure_block (10 mana), paid from the battery.
        pulse(frame.west());
        // The sprite stands west of the frame. The frame keeps no mana of its own and draws the 10
        // from the battery, so 80 - 10 = 70.
        host.tick(3);
        assertTrue(level.getBlockState(target).is(BlockInit.CONJURED_BLOCK.get()));
        assertEquals(70, battery.getManaStored());
        assertEquals(0, ((CastingFrameBlockEntity) level.getBlockEntity(frame)).getManaStored());
    }

    @Test
    void castingFrameCastsOnRedstonePulse() {
        BlockPos locusPos = BASE.offset(0, 0, 30);
        BlockPos frame = locusPos.relative(Direction.EAST, 3);
        placeAt(BlockInit.LOCUS_ITEM.get(), locusPos);
        placeAt(BlockInit.CASTING_FRAME_ITEM.get(), frame);
        // Pushes the locus position, then slot 0 and value 7, so a cast writes 7 into slot 0 of
        // that locus.
        use(slate(ItemInit.GOLD_SLATE.get(), locusPos.getX(), locusPos.getY(), locusPos.getZ(), "vec_build", "vec_to_block", 0, 7, "write_locus"), frame);
        use(revealedGem(), frame);
        LocusBlockEntity locus = (LocusBlockEntity) level.getBlockEntity(locusPos);
        // Five ticks with slate and gem but no signal must leave slot 0 unset.
        host.tick(5);
        assertFalse(locus.hasValue(0), "nothing casts without a signal");

        pulse(frame.north());
        host.tick(2);
        assertEquals(7, locus.getValue(0));
        // POWERED stays true while the sprite still gives power.
        assertTrue(level.getBlockState(frame).getValue(CastingFrameBlock.POWERED));

        // The pulse ends; the next pulse (after the cast cooldown) casts again.
        locus.clearValue(0);
        // Ten ticks lets the sprite run out, so POWERED drops, and passes the cast cooldown, so
        // the next pulse is a new rising edge.
        host.tick(10);
        assertFalse(level.getBlockState(frame).getValue(CastingFrameBlock.POWERED));
        assertFalse(locus.hasValue(0));
        pulse(frame.north());
        host.tick(2);
        assertEquals(7, locus.getValue(0));
    }

    @Test
    void locusStoresAndReturnsAValueThroughWriteAndReadLocus() {
        BlockPos locusPos = BASE.offset(0, 0, 40);
        placeAt(BlockInit.LOCUS_ITEM.get(), locusPos);
        int x = locusPos.getX(), y = locusPos.getY(), z = locusPos.getZ();

        // One cast does both jobs: it writes 42 into slot 2, then reads slot 2 back and prints it,
        // so 42 is the only chat line.
        List<String> printed = castFromSlate(
                x, y, z, "vec_build", "vec_to_block", 2, 42, "write_locus",
                x, y, z, "vec_build", "vec_to_block", 2, "read_locus", "print");

        assertEquals(List.of("42"), printed);
        // One filled slot gives fill level 1 and light 1.
        assertEquals(1, level.getBlockState(locusPos).getValue(LocusBlock.FILL_LEVEL));
        assertEquals(1, level.getBlockState(locusPos).getValue(LocusBlock.LIGHT));
    }

    @Test
    void decoctionRaisesMaxManaOnceAndRefusesPastItsTier() {
        PlayerManaComponent mana = mana();
        int before = mana.getMaxMana();
        // Two drinks, so that the second, refused use can show the count not dropping.
        ItemStack drinks = new ItemStack(ItemInit.MANA_DECOCTION_1.get(), 2);
        player.setItemInHand(InteractionHand.MAIN_HAND, drinks);

        drink(drinks);
        // A tier-1 decoction adds 5 to max mana and consumes one drink.
        assertEquals(before + 5, mana.getMaxMana());
        assertEquals(1, drinks.getCount());

        // Every tier-1 boost used up: the drink is refused and stays in hand.
        int savedCount = mana.boostCountTier1;
        // The count is forced to its limit to reach the refusal without drinking many times. The
        // old value was kept just above.
        mana.boostCountTier1 = mana.maxBoostTier1;
        int full = mana.getMaxMana();
        int from = messageCount();
        drink(drinks);
        assertEquals(full, mana.getMaxMana());
        assertEquals(1, drinks.getCount());
        assertEquals("The decoction seems to have lost its effectiveness.",
                player.getReceivedMessages().get(from).getString());
        // savedCount was read after the first drink, so one less is the count this test started
        // with.
        mana.boostCountTier1 = savedCount - 1;
    }

    @Test
    void loupeReportsASurveyedNetworkToTheHolder() throws ReflectiveOperationException {
        BlockPos source = BASE.offset(0, 0, 50);
        BlockPos store = source.relative(Direction.EAST, 5);
        placeAt(BlockInit.MANA_FRAME_ITEM.get(), source);
        placeAt(BlockInit.MANA_FRAME_ITEM.get(), store);
        placeOn(BlockInit.MANA_LINK_ITEM.get(), source, Direction.UP);
        ItemStack receiverItem = new ItemStack(BlockInit.MANA_LINK_ITEM.get());
        // The receiver item is primed on the transmitter that sits on top of source, then placed
        // on top of store.
        use(receiverItem, source.above());
        placeOn(receiverItem, store, Direction.UP);

        ItemStack loupe = new ItemStack(ItemInit.INFUSED_LOUPE.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, loupe);
        // The loupe is used while sneaking, the state in which this test expects the survey reply.
        player.setShiftKeyDown(true);
        int from = messageCount();
        loupe.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit(source.above(), Direction.UP)));

        assertEquals("Network revealed.", player.getReceivedMessages().get(from).getString());
        // The survey packet reached the client's overlay: the one transmitter -> receiver link.
        Field paths = Class.forName("com.IxteVik.LinguaMundi.render.loupe.InfusedLoupeOverlayRenderer")
                .getDeclaredField("ACTIVE_PATHS");
        paths.setAccessible(true);
        // One entry stands for the single transmitter-to-receiver pair built above.
        assertEquals(1, ((Map<?, ?>) paths.get(null)).size());
    }

    // ---- rules and error paths ----

    @Test
    void forgeMenuKeepsNonFuelOutAndTheForgeStopsWhenFull() {
        BlockPos forgePos = BASE.offset(20, 0, 0);
        placeAt(BlockInit.MANA_FORGE_ITEM.get(), forgePos);
        use(ItemStack.EMPTY, forgePos);
        ManaForgeMenu menu = (ManaForgeMenu) player.containerMenu;

        // A slate is no fuel: shift-clicked from the first inventory row it goes to the hotbar.
        player.getInventory().setItem(9, new ItemStack(ItemInit.GOLD_SLATE.get()));
        // The slate can't enter fuel slot 0, so the shift-click sends it from the main inventory
        // to the hotbar, where it lands in inventory slot 0.
        menu.quickMoveStack(player, 1);
        assertTrue(menu.getSlot(0).getItem().isEmpty());
        assertTrue(player.getInventory().getItem(0).is(ItemInit.GOLD_SLATE.get()));

        // Each gem gives 80 mana; the fourth fills the 250 capacity (tick 640) and the fifth,
        // due at tick 801, is never lit.
        ManaForgeBlockEntity forge = (ManaForgeBlockEntity) level.getBlockEntity(forgePos);
        // All five gems go in at once. One still being there at the end shows that a full forge
        // stops taking fuel.
        forge.getFuelHandler().insertItem(0, new ItemStack(ItemInit.MANA_GEM.get(), 5), false);
        host.tick(200);
        assertEquals(80, menu.getManaStored());
        // After 200 ticks one gem has burned, giving 80 of 250 mana, which this checks as
        // comparator strength 5.
        assertEquals(5, comparator(forgePos));
        host.tick(700);
        // By tick 900 the stored mana has stopped at the 250 cap, and the comparator gives full
        // strength, 15.
        assertEquals(250, menu.getManaStored());
        assertEquals(1, forge.getFuelHandler().getStackInSlot(0).getCount());
        assertEquals(15, comparator(forgePos));
    }

    @Test
    void batteryClampsToItsCapacityAndAnEmptyOneDropsAPlainItem() {
        BlockPos pos = BASE.offset(20, 0, 10);
        ItemStack overfull = new ItemStack(BlockInit.MANA_BATTERY_ITEM.get());
        ManaBatteryBlockItem.setStoredMana(overfull, 5000);
        placeAt(overfull, pos);
        ManaBatteryBlockEntity battery = (ManaBatteryBlockEntity) level.getBlockEntity(pos);
        // 5000 is above the 4000 capacity, so the placed battery holds 4000 and shows top fill,
        // top light and comparator 15.
        assertEquals(4000, battery.getManaStored());
        assertEquals(6, level.getBlockState(pos).getValue(ManaBatteryBlock.FILL_LEVEL));
        assertEquals(8, level.getBlockState(pos).getValue(ManaBatteryBlock.LIGHT));
        assertEquals(15, comparator(pos));

        // A capacity lowered below the stored mana leaves the light at its top.
        LMCommonConfig.BLOCK_MANA.manaBatteryCapacity.set(2000);
        // The config is shared by every test, so the default is put back in finally even if an
        // assertion fails.
        try {
            host.tick(1);
            assertEquals(8, level.getBlockState(pos).getValue(ManaBatteryBlock.LIGHT));
        } finally {
            LMCommonConfig.BLOCK_MANA.manaBatteryCapacity.set(LMCommonConfig.BLOCK_MANA.manaBatteryCapacity.getDefault());
        }

        // A quarter full: fill 2 of 6, light 2 of 8, comparator 1 + 14/4.
        battery.extractMana(3000, false);
        assertEquals(2, level.getBlockState(pos).getValue(ManaBatteryBlock.FILL_LEVEL));
        assertEquals(2, level.getBlockState(pos).getValue(ManaBatteryBlock.LIGHT));
        assertEquals(4, comparator(pos));

        // Draining the last 1000 leaves it empty, so light and comparator both read 0.
        battery.extractMana(1000, false);
        assertEquals(0, level.getBlockState(pos).getValue(ManaBatteryBlock.LIGHT));
        assertEquals(0, comparator(pos));
        level.destroyBlock(pos, true);
        ItemStack dropped = droppedNear(pos, BlockInit.MANA_BATTERY_ITEM.get());
        // Same item and same components as a brand-new battery, so no stored-mana data stays on
        // the drop.
        assertTrue(ItemStack.isSameItemSameComponents(dropped, new ItemStack(BlockInit.MANA_BATTERY_ITEM.get())),
                "an empty battery stacks with new ones");
    }

    @Test
    void castingFrameNeedsAGemAndManaAndCastsOncePerRisingEdge() {
        BlockPos frame = BASE.offset(20, 0, 20);
        BlockPos target = frame.relative(Direction.NORTH, 2);
        placeAt(BlockInit.CASTING_FRAME_ITEM.get(), frame);
        use(slate(ItemInit.GOLD_SLATE.get(), target.getX(), target.getY(), target.getZ(), "vec_build", "vec_to_block", "conjure_block"), frame);
        // A slate and a pulse but no gem: twelve ticks later the target is still air.
        pulse(frame.west());
        host.tick(12);
        assertTrue(level.getBlockState(target).isAir(), "no gem, no cast");

        // With a gem but no mana in the frame or a linked network, conjure_block (10 mana) fails.
        use(revealedGem(), frame);
        pulse(frame.west());
        host.tick(12);
        assertTrue(level.getBlockState(target).isAir(), "no mana, no cast");

        // A free spell under a signal held for 15 ticks (overlapping pulses), past the cooldown,
        // casts only once.
        use(ItemStack.EMPTY, frame);
        BlockPos locusPos = frame.relative(Direction.EAST, 3);
        placeAt(BlockInit.LOCUS_ITEM.get(), locusPos);
        use(slate(ItemInit.GOLD_SLATE.get(), locusPos.getX(), locusPos.getY(), locusPos.getZ(), "vec_build", "vec_to_block", 0, 7, "write_locus"), frame);
        LocusBlockEntity locus = (LocusBlockEntity) level.getBlockEntity(locusPos);
        // Pulses 3 ticks apart alternate between the north and south sides. Only the first is a
        // rising edge; its write of 7 is checked and cleared.
        for (int i = 0; i < 5; i++) {
            pulse(i % 2 == 0 ? frame.north() : frame.south());
            host.tick(3);
            if (i == 0) {
                assertEquals(7, locus.getValue(0));
                locus.clearValue(0);
            }
        }
        // The frame is still powered and slot 0 stays empty, so the held signal gave no second
        // cast.
        assertTrue(level.getBlockState(frame).getValue(CastingFrameBlock.POWERED));
        assertFalse(locus.hasValue(0), "a held signal does not cast again");
    }

    @Test
    void higherDecoctionsNeedTheFirstThresholdAndStopAtTheirTier() {
        PlayerManaComponent mana = mana();
        ItemStack middle = new ItemStack(ItemInit.MANA_DECOCTION_2.get(), 2);
        player.setItemInHand(InteractionHand.MAIN_HAND, middle);
        int from = messageCount();
        // Without the first threshold, the tier-2 drink is refused with a message and both drinks
        // stay.
        drink(middle);
        assertEquals(2, middle.getCount());
        assertEquals("No effect before passing the First Threshold.", player.getReceivedMessages().get(from).getString());

        // firstThreshold is set directly. Effects are cleared first, so the confusion check sees
        // only this drink's effect.
        mana.firstThreshold = true;
        int before = mana.getMaxMana();
        player.removeAllEffects();
        drink(middle);
        // A tier-2 decoction adds 10 and consumes one.
        assertEquals(before + 10, mana.getMaxMana());
        assertEquals(1, middle.getCount());
        assertTrue(player.hasEffect(MobEffects.CONFUSION));

        // Each tier stops at its own limit.
        int tier2 = mana.boostCountTier2, tier3 = mana.boostCountTier3;
        // Both higher tiers are forced to their limits, so neither drink below may change max mana
        // or its stack count.
        mana.boostCountTier2 = mana.maxboostTier2;
        mana.boostCountTier3 = mana.maxBoostTier3;
        int full = mana.getMaxMana();
        drink(middle);
        ItemStack greater = new ItemStack(ItemInit.MANA_DECOCTION_3.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, greater);
        drink(greater);
        assertEquals(full, mana.getMaxMana());
        assertEquals(1, middle.getCount());
        assertEquals(1, greater.getCount());

        // tier2 was read after the successful tier-2 drink, so one less restores its starting
        // count. Tier 3 had no successful drink.
        mana.boostCountTier2 = tier2 - 1;
        mana.boostCountTier3 = tier3;
        mana.firstThreshold = false;
        player.removeAllEffects();
    }

    @Test
    void blocksBrokenByThePlayerDropThemselvesAndABatteryKeepsItsMana() {
        BlockPos pos = BASE.offset(20, 0, 30);
        ItemStack charged = new ItemStack(BlockInit.MANA_BATTERY_ITEM.get());
        ManaBatteryBlockItem.setStoredMana(charged, 3000);
        placeAt(charged, pos);
        placeAt(BlockInit.GEMCUTTER_ITEM.get(), pos.relative(Direction.EAST, 4));

        // Each cast breaks the block at the pushed coordinates. The gemcutter sits 4 blocks east,
        // hence x + 4 in the second cast.
        castFromSlate(pos.getX(), pos.getY(), pos.getZ(), "vec_build", "vec_to_block", "break_block");
        castFromSlate(pos.getX() + 4, pos.getY(), pos.getZ(), "vec_build", "vec_to_block", "break_block");
        assertTrue(level.getBlockState(pos).isAir());
        droppedNear(pos.relative(Direction.EAST, 4), BlockInit.GEMCUTTER_ITEM.get());
        // The battery broken by the spell drops with its 3000 mana. Placing it two blocks up gives
        // a block entity holding 3000 again.
        ItemStack dropped = droppedNear(pos, BlockInit.MANA_BATTERY_ITEM.get());
        assertEquals(3000, ManaBatteryBlockItem.getStoredMana(dropped));

        placeAt(dropped, pos.above(2));
        assertEquals(3000, ((ManaBatteryBlockEntity) level.getBlockEntity(pos.above(2))).getManaStored());
    }

    // ---- helpers ----

    private static int comparator(BlockPos pos) {
        // Comparator strength, 0 to 15, that the block at pos gives off.
        return level.getBlockState(pos).getAnalogOutputSignal(level, pos);
    }

    /** Places the item from the main hand into the air block at pos. */
    private static void placeAt(ItemLike item, BlockPos pos) {
        placeAt(new ItemStack(item), pos);
    }

    private static void placeAt(ItemStack stack, BlockPos pos) {
        // The spot must be air, so overlapping test layouts fail here instead of later.
        assertTrue(level.getBlockState(pos).isAir(), "free at " + pos);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // Air at the clicked position can be replaced, so the block goes into pos itself and not
        // into the block above it.
        InteractionResult result = stack.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit(pos, Direction.UP)));
        // A refused placement doesn't consume the action, so it fails here with the position in
        // the message.
        assertTrue(result.consumesAction(), "placed at " + pos);
    }

    /** Places the item from the main hand against the given face of the block at support. */
    private static void placeOn(ItemLike item, BlockPos support, Direction face) {
        placeOn(new ItemStack(item), support, face);
    }

    private static void placeOn(ItemStack stack, BlockPos support, Direction face) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // Clicking a face of support places the block in the neighbour on that side, as with
        // store.east() and store.above(2) above.
        InteractionResult result = stack.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit(support, face)));
        assertTrue(result.consumesAction(), "placed on " + support + " " + face);
    }

    /** Uses the block at pos with the stack in the main hand, as the game does: the item first, then the hand. */
    private static void use(ItemStack stack, BlockPos pos) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        BlockState state = level.getBlockState(pos);
        ItemInteractionResult result = state.useItemOn(stack, level, player, InteractionHand.MAIN_HAND, hit(pos, Direction.UP));
        // PASS_TO_DEFAULT_BLOCK_INTERACTION means the item had no use on the block, so the block's
        // own empty-hand use runs next.
        if (result == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION) {
            state.useWithoutItem(level, player, hit(pos, Direction.UP));
        }
    }

    /** A redstone sprite at pos: full power for a few ticks, as the redstone_pulse glyph leaves it. */
    private static void pulse(BlockPos pos) {
        // UPDATE_ALL tells neighbouring blocks, so an adjacent casting frame sees the power change
        // at once.
        level.setBlock(pos, BlockInit.REDSTONE_SPRITE.get().defaultBlockState().setValue(RedstoneSpriteBlock.POWER, 15), Block.UPDATE_ALL);
    }

    private static void drink(ItemStack stack) {
        // Starts the use and then finishes it straight away, without waiting the drink's use time.
        stack.use(level, player, InteractionHand.MAIN_HAND);
        stack.finishUsingItem(level, player);
    }

    private static ItemStack droppedNear(BlockPos pos, Item item) {
        // Searches a box reaching 2 blocks out around pos for item entities holding the given
        // item.
        List<ItemEntity> items = level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(2),
                e -> e.getItem().is(item));
        // Exactly one matching drop is expected, so a missing drop or a duplicate fails here.
        assertEquals(1, items.size());
        ItemStack stack = items.get(0).getItem();
        // The entity is removed so later searches and pickups can't find it. The returned stack is
        // still read by the caller.
        items.get(0).discard();
        return stack;
    }
}
