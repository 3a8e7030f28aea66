/*
 * Puts a gemcutter or stavecrafter in the world, opens its menu by using the block, and then
 * drives it only through quickMoveStack on menu indices, as a shift-click does. The tests then
 * check the menu's slots and the player's inventory. In the gemcutter menu, slot 0 holds the gem,
 * slots 1 to 6 hold upgrades, and slot 7 onward shows inventory row 1. The stavecrafter menu is
 * reached through its FIRST_PLAYER_SLOT and FIRST_HOTBAR_SLOT constants, which menuIndexOf maps
 * to. Each test builds at its own Z offset from BASE so the stations do not overlap, and the
 * player is reset before each test.
 */
package com.IxteVik.LinguaMundi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.IxteVik.LinguaMundi.capability.gemCapability.GemAccess;
import com.IxteVik.LinguaMundi.gui.Gemcutter.GemcutterMenu;
import com.IxteVik.LinguaMundi.gui.Stavecrafter.StavecrafterMenu;
import com.IxteVik.LinguaMundi.item.castingItems.staff.CastingStaffItem;
import com.IxteVik.LinguaMundi.item.castingItems.staff.base.StaffAssembler;
import com.IxteVik.LinguaMundi.item.castingItems.staff.base.StaffParts;
import com.IxteVik.LinguaMundi.item.castingItems.staff.base.StaffStats;
import com.IxteVik.LinguaMundi.item.castingItems.staff.capability.StaffCapabilities;
import com.IxteVik.LinguaMundi.item.castingItems.staff.cap.CapRegistry;
import com.IxteVik.LinguaMundi.item.castingItems.staff.rod.RodRegistry;
import com.IxteVik.LinguaMundi.setup.BlockInit;
import com.IxteVik.LinguaMundi.setup.ItemInit;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The Gemcutter and the Stavecrafter, worked through their menus as a player shift-clicks. */
class WorkstationsTest extends Harness {
    /**
     * The stations are placed at this point and at points 10 to 60 blocks further along Z.
     */
    private static final BlockPos BASE = new BlockPos(-40, 90, 40);

    @BeforeEach
    void reset() {
        resetPlayer();
    }

    @Test
    void gemcutterRevealsAGemAndAppliesAnUpgrade() {
        GemcutterMenu menu = (GemcutterMenu) open(BlockInit.GEMCUTTER_ITEM.get(), BASE);
        ItemStack gem = new ItemStack(ItemInit.MANA_GEM.get());
        player.getInventory().setItem(9, gem);
        player.getInventory().setItem(10, new ItemStack(ItemInit.LESSER_POWER_UPG.get()));

        // Shift-click the gem in (inventory row 1 is menu slot 7); it reveals after 90 ticks.
        menu.quickMoveStack(player, 7);
        ItemStack inCutter = menu.getSlot(0).getItem();
        assertFalse(GemAccess.isRevealed(inCutter));
        host.tick(45);
        // After 45 of the 90 ticks, progress should be half, within 0.02.
        assertEquals(0.5F, menu.progressFrac(), 0.02F);
        // Another 50 ticks makes 95 in all, past the 90 needed for the reveal.
        host.tick(50);
        assertTrue(GemAccess.isRevealed(inCutter));
        assertTrue(menu.activeSlots() >= 1, "a mana gem has 1 to 3 upgrade slots");
        float basePower = GemAccess.getStats(inCutter).powerBoost();

        // Shift-click the upgrade onto the gem.
        menu.quickMoveStack(player, 8);
        assertTrue(player.getInventory().getItem(10).isEmpty());
        assertTrue(GemAccess.getAppliedStacks(inCutter).get(0).is(ItemInit.LESSER_POWER_UPG.get()));
        assertTrue(GemAccess.getStats(inCutter).powerBoost() > basePower);

        // Breaking the gemcutter drops the gem with its upgrade.
        level.destroyBlock(BASE, true);
        // Only mana-gem drops near the broken block are collected, so other dropped items are not
        // counted.
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(BASE).inflate(2),
                e -> e.getItem().is(ItemInit.MANA_GEM.get()));
        assertEquals(1, drops.size());
        assertTrue(GemAccess.getAppliedStacks(drops.get(0).getItem()).get(0).is(ItemInit.LESSER_POWER_UPG.get()));
        drops.get(0).discard();
    }

    @Test
    void stavecrafterAssemblesAStaffAndTakesItApart() {
        StavecrafterMenu menu = (StavecrafterMenu) open(BlockInit.STAVECRAFTER_ITEM.get(), BASE.offset(0, 0, 10));
        player.getInventory().setItem(9, new ItemStack(ItemInit.GOLD_SLATE.get()));
        player.getInventory().setItem(10, revealedGem());
        player.getInventory().setItem(11, new ItemStack(RodRegistry.item("oak_rod")));
        player.getInventory().setItem(12, new ItemStack(CapRegistry.item("iron_cap")));

        // Shift-click the four parts in (inventory row 1 is menu slots 5..); the staff appears.
        for (int slot = StavecrafterMenu.FIRST_PLAYER_SLOT; slot < StavecrafterMenu.FIRST_PLAYER_SLOT + 4; slot++) {
            menu.quickMoveStack(player, slot);
        }
        ItemStack staff = menu.getSlot(StavecrafterMenu.SLOT_STAFF_IN).getItem();
        assertTrue(staff.is(ItemInit.CASTING_STAFF.get()));
        StaffParts parts = CastingStaffItem.getParts(staff, level.registryAccess());
        assertNotNull(parts);
        assertEquals("oak_rod", parts.rodId());
        assertEquals("iron_cap", parts.capId());
        assertTrue(parts.slate().is(ItemInit.GOLD_SLATE.get()));
        // The staff's cache keeps what is put in it for the next lookup.
        StaffCapabilities.STAFF_CACHE.getCapability(staff, null).put(new StaffStats(parts), "built");
        assertEquals("built", StaffCapabilities.STAFF_CACHE.getCapability(staff, null).getFingerprint());

        // Take the staff: the parts go with it.
        menu.quickMoveStack(player, StavecrafterMenu.SLOT_STAFF_IN);
        assertTrue(menu.getSlot(StavecrafterMenu.SLOT_STAFF_IN).getItem().isEmpty());
        // Taking the staff also empties the staged gem slot, since the parts leave with it.
        assertTrue(menu.getSlot(StavecrafterMenu.SLOT_GEM).getItem().isEmpty());
        int staffSlot = slotOf(ItemInit.CASTING_STAFF.get());
        assertTrue(staffSlot >= 0);

        // Put it back, a little worn, and take the gem out: the staff comes apart, the rest stays staged.
        player.getInventory().getItem(staffSlot).setDamageValue(1);
        menu.quickMoveStack(player, menuIndexOf(staffSlot));
        assertTrue(menu.getSlot(StavecrafterMenu.SLOT_GEM).getItem().is(ItemInit.MANA_GEM.get()));
        // Taking the gem from the slot holding a staff takes the staff apart. Only the gem reaches
        // the inventory, while the rod and the other parts stay staged.
        menu.quickMoveStack(player, StavecrafterMenu.SLOT_GEM);
        assertTrue(menu.getSlot(StavecrafterMenu.SLOT_STAFF_IN).getItem().isEmpty());
        assertEquals(-1, slotOf(ItemInit.CASTING_STAFF.get()));
        assertTrue(slotOf(ItemInit.MANA_GEM.get()) >= 0);
        assertTrue(menu.getSlot(StavecrafterMenu.SLOT_ROD).getItem().is(RodRegistry.item("oak_rod")));

        // The gem put back brings the same staff back, still worn.
        menu.quickMoveStack(player, menuIndexOf(slotOf(ItemInit.MANA_GEM.get())));
        assertEquals(1, menu.getSlot(StavecrafterMenu.SLOT_STAFF_IN).getItem().getDamageValue());
    }

    @Test
    void gemcutterTakesOnlyGemsAndNoUpgradeBeforeTheReveal() {
        GemcutterMenu menu = (GemcutterMenu) open(BlockInit.GEMCUTTER_ITEM.get(), BASE.offset(0, 0, 20));
        player.getInventory().setItem(9, new ItemStack(ItemInit.GOLD_SLATE.get()));
        player.getInventory().setItem(10, new ItemStack(ItemInit.LESSER_POWER_UPG.get()));
        player.getInventory().setItem(11, new ItemStack(ItemInit.MANA_GEM.get()));

        // A slate is no gem: the shift-click sends it to the hotbar instead.
        menu.quickMoveStack(player, 7);
        assertTrue(menu.getSlot(0).getItem().isEmpty());
        assertTrue(player.getInventory().getItem(8).is(ItemInit.GOLD_SLATE.get()));

        // An unrevealed gem goes in, but unlocks no upgrade slot yet.
        menu.quickMoveStack(player, 9);
        assertTrue(menu.getSlot(0).getItem().is(ItemInit.MANA_GEM.get()));
        // The upgrade in inventory slot 10 finds no open upgrade slot and goes to hotbar slot 7.
        menu.quickMoveStack(player, 8);
        assertEquals(0, menu.activeSlots());
        for (int slot = 1; slot <= 6; slot++) assertTrue(menu.getSlot(slot).getItem().isEmpty());
        assertTrue(player.getInventory().getItem(7).is(ItemInit.LESSER_POWER_UPG.get()));
    }

    @Test
    void stavecrafterStagesAnIncompleteSetWithoutMakingAStaff() {
        BlockPos pos = BASE.offset(0, 0, 30);
        StavecrafterMenu menu = (StavecrafterMenu) open(BlockInit.STAVECRAFTER_ITEM.get(), pos);
        player.getInventory().setItem(9, new ItemStack(ItemInit.GOLD_SLATE.get()));
        player.getInventory().setItem(10, new ItemStack(ItemInit.MANA_GEM.get()));
        player.getInventory().setItem(11, new ItemStack(RodRegistry.item("oak_rod")));
        player.getInventory().setItem(12, new ItemStack(CapRegistry.item("iron_cap")));
        for (int slot = StavecrafterMenu.FIRST_PLAYER_SLOT; slot < StavecrafterMenu.FIRST_PLAYER_SLOT + 4; slot++) {
            menu.quickMoveStack(player, slot);
        }

        // The unrevealed gem is refused, so the three other parts make no staff.
        assertTrue(menu.getSlot(StavecrafterMenu.SLOT_GEM).getItem().isEmpty());
        assertTrue(slotOf(ItemInit.MANA_GEM.get()) >= 0);
        assertTrue(menu.getSlot(StavecrafterMenu.SLOT_STAFF_IN).getItem().isEmpty());

        // The block keeps them staged: reopened, the menu shows them again.
        player.closeContainer();
        // After closing, using the block again builds a new menu from the staged parts kept by the
        // block entity.
        level.getBlockState(pos).useWithoutItem(level, player, hit(pos, Direction.UP));
        StavecrafterMenu reopened = (StavecrafterMenu) player.containerMenu;
        assertTrue(reopened.getSlot(StavecrafterMenu.SLOT_SLATE).getItem().is(ItemInit.GOLD_SLATE.get()));
        assertTrue(reopened.getSlot(StavecrafterMenu.SLOT_ROD).getItem().is(RodRegistry.item("oak_rod")));
        assertTrue(reopened.getSlot(StavecrafterMenu.SLOT_CAP).getItem().is(CapRegistry.item("iron_cap")));
        assertTrue(reopened.getSlot(StavecrafterMenu.SLOT_STAFF_IN).getItem().isEmpty());

        // A staff put in over the staged parts hands those parts back to the player.
        player.getInventory().setItem(9, StaffAssembler.assemble(StaffParts.fromInputs(revealedGem(),
                new ItemStack(ItemInit.GOLD_SLATE.get()), new ItemStack(RodRegistry.item("oak_rod")),
                new ItemStack(CapRegistry.item("iron_cap"))), level.registryAccess()));
        reopened.quickMoveStack(player, StavecrafterMenu.FIRST_PLAYER_SLOT);
        assertTrue(reopened.getSlot(StavecrafterMenu.SLOT_STAFF_IN).getItem().is(ItemInit.CASTING_STAFF.get()));
        assertTrue(slotOf(ItemInit.GOLD_SLATE.get()) >= 0);
        assertTrue(slotOf(RodRegistry.item("oak_rod")) >= 0);
        assertTrue(slotOf(CapRegistry.item("iron_cap")) >= 0);
    }

    @Test
    void aShiftClickedStackThatFitsNowhereKeepsItsCount() {
        // z is raised by 10 before each use, so the two stations go at offsets 50 and 60.
        int z = 40;
        for (ItemLike station : List.<ItemLike>of(BlockInit.GEMCUTTER_ITEM.get(), BlockInit.STAVECRAFTER_ITEM.get())) {
            AbstractContainerMenu menu = (AbstractContainerMenu) open(station, BASE.offset(0, 0, z += 10));
            // The hotbar is full and stone fits neither machine, so the stack can only move within
            // the inventory, and must not merge with itself there.
            for (int hot = 0; hot < 9; hot++) player.getInventory().setItem(hot, new ItemStack(Items.REDSTONE, 64));
            player.getInventory().setItem(9, new ItemStack(Items.STONE, 5));
            // Both indices show inventory slot 9 in their menus.
            menu.quickMoveStack(player, menu instanceof GemcutterMenu ? 7 : StavecrafterMenu.FIRST_PLAYER_SLOT);
            int stone = 0;
            // Adds up stone across the whole inventory; a total of 5 means the move neither lost
            // nor duplicated any.
            for (ItemStack stack : player.getInventory().items) if (stack.is(Items.STONE)) stone += stack.getCount();
            assertEquals(5, stone, station.toString());
            // Empties the inventory so the second station starts from the same state.
            player.getInventory().clearContent();
        }
    }

    // ---- helpers ----

    /** Places the workstation at pos and opens it with an empty hand. */
    private static Object open(ItemLike item, BlockPos pos) {
        ItemStack stack = new ItemStack(item);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        BlockHitResult hit = hit(pos, Direction.UP);
        // The block item must be used successfully on the spot before the placed block's state is
        // used to open its menu.
        assertTrue(stack.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit)).consumesAction());
        level.getBlockState(pos).useWithoutItem(level, player, hit);
        // Returns whichever menu the player now has open; callers cast it to the expected type.
        return player.containerMenu;
    }

    /** The inventory slot holding the item, or -1. */
    private static int slotOf(Item item) {
        // Returns the first matching slot in the player's main item list.
        for (int i = 0; i < player.getInventory().items.size(); i++) {
            if (player.getInventory().items.get(i).is(item)) return i;
        }
        return -1;
    }

    /** The stavecrafter menu slot showing inventory slot i. */
    private static int menuIndexOf(int i) {
        // Hotbar slots 0 to 8 map from FIRST_HOTBAR_SLOT, and storage slots from
        // FIRST_PLAYER_SLOT. For example, inventory slot 3 maps to FIRST_HOTBAR_SLOT + 3, and slot
        // 12 maps to FIRST_PLAYER_SLOT + 3.
        return i < 9 ? StavecrafterMenu.FIRST_HOTBAR_SLOT + i : StavecrafterMenu.FIRST_PLAYER_SLOT + i - 9;
    }
}
