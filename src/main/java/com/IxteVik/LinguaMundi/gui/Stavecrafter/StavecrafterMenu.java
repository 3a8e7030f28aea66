/*
 * Lets a player edit a staff through four part slots (slate, gem, rod, cap), kept in a local
 * SimpleContainer, and one staff slot, backed by the block entity's item handler. On the server,
 * any edit to the part slots runs serverApplyPartsToBe, which does one of three things: rewrites
 * the parts of the staff in the slot in place; takes the staff out into the block entity's
 * dismantled holder and stages the valid parts; or builds a staff from the parts. Edits to the
 * staff slot run serverInitPartsFromBe instead, which refills the part slots from the staff or
 * from the staged list. syncOpenMenus repeats that refill for every player who has a menu open on
 * the same block entity. The suppressApply flag stops a refill from being fed back into an apply,
 * and both steps run only on the server.
 */
package com.IxteVik.LinguaMundi.gui.Stavecrafter;

import com.IxteVik.LinguaMundi.LinguaMundiTags;
import com.IxteVik.LinguaMundi.block.StavecrafterBlock.StavecrafterBlockEntity;
import com.IxteVik.LinguaMundi.capability.gemCapability.GemAccess;
import com.IxteVik.LinguaMundi.item.castingItems.staff.base.StaffAssembler;
import com.IxteVik.LinguaMundi.item.castingItems.staff.base.StaffParts;
import com.IxteVik.LinguaMundi.item.castingItems.staff.base.StaffStats;
import com.IxteVik.LinguaMundi.item.castingItems.staff.cap.CapRegistry;
import com.IxteVik.LinguaMundi.item.castingItems.staff.rod.RodRegistry;
import com.IxteVik.LinguaMundi.item.slate.BaseSlateItem;
import com.IxteVik.LinguaMundi.setup.BlockInit;
import com.IxteVik.LinguaMundi.setup.ItemInit;
import com.IxteVik.LinguaMundi.setup.MenuInit;

import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

public class StavecrafterMenu extends AbstractContainerMenu {

    // ===================== Slot indices (menu-side stable API) =====================
    public static final int SLOT_SLATE = 0;
    public static final int SLOT_GEM = 1;
    public static final int SLOT_ROD = 2;
    public static final int SLOT_CAP = 3;
    public static final int SLOT_STAFF_IN = 4; // Output: staff from block

    public static final int FIRST_PLAYER_SLOT = 5;
    public static final int LAST_PLAYER_SLOT = 31;
    public static final int FIRST_HOTBAR_SLOT = 32;
    public static final int LAST_HOTBAR_SLOT = 40;

    // =================== Internal BE slot mapping (BE-side) ===================
    private static final int BE_SLOT_STAFF = 0;

    // ===================== Fields =====================
    private final StavecrafterBlockEntity be;
    private final ContainerLevelAccess access;
    private final Player player;

    /**
     * Shared with the block entity, so anything placed in or taken from the staff slot changes the
     * block entity directly.
     */
    private final ItemStackHandler inputs; // BE capability (one slot)

    // Local parts view (I/O driven)
    private final SimpleContainer partsInv = new SimpleContainer(4) {
        @Override
        public void setChanged() {
            super.setChanged();
            StavecrafterMenu.this.slotsChanged(this);
        }
    };

    // server-only reentrancy guard (prevents sync loops while we overwrite view slots)
    private boolean suppressApply = false;

    /**
     * Supplies the registry access that reading and writing a staff's part components needs.
     */
    private HolderLookup.Provider registries() {
        return player.level().registryAccess();
    }

    // Layout constants
    private static final int INPUT_X = 16; // left input column
    private static final int INPUT_Y = 18;
    private static final int OUTPUT_X = 144; // output for staff result
    private static final int OUTPUT_Y = 64;
    private static final int PLAYER_INV_X = 8;
    private static final int PLAYER_INV_Y = 142;
    private static final int HOTBAR_Y = 200;

    // ===================== Constructors =====================
    public StavecrafterMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        // Client-side constructor: it reads the block position from the open-menu buffer and looks
        // up the block entity in the player's level; getBe throws if another kind of block entity
        // is there.
        this(id, inv, getBe(inv, buf.readBlockPos()));
    }

    public StavecrafterMenu(int id, Inventory inv, StavecrafterBlockEntity be) {
        super(MenuInit.STAVECRAFTER_MENU.get(), id);
        this.be = be;
        this.player = inv.player;
        this.access = ContainerLevelAccess.create(be.getLevel(), be.getBlockPos());
        this.inputs = be.inputs(); // capability

        // ORDER MATTERS: add input/view slots first, then player inventory & hotbar.
        // Player-view slots (manual slots)
        this.addSlot(new Slot(partsInv, 0, INPUT_X, INPUT_Y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.getItem() instanceof BaseSlateItem;
            }

            @Override
            public int getMaxStackSize() {
                return 1;
            }
        });
        // The client accepts any stack tagged REVEALABLE_GEMS, while the server accepts only
        // stacks that GemAccess.isRevealedServerSoft allows, so the two sides can judge the same
        // gem differently.
        this.addSlot(new Slot(partsInv, 1, INPUT_X, INPUT_Y + 18) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                if (StavecrafterMenu.this.player.level().isClientSide) {
                    return stack.is(LinguaMundiTags.REVEALABLE_GEMS);
                } else {
                    return GemAccess.isRevealedServerSoft(stack);
                }
            }

            @Override
            public int getMaxStackSize() {
                return 1;
            }
        });
        this.addSlot(new Slot(partsInv, 2, INPUT_X, INPUT_Y + 36) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return RodRegistry.idOf(stack.getItem()) != null;
            }

            @Override
            public int getMaxStackSize() {
                return 1;
            }
        });
        this.addSlot(new Slot(partsInv, 3, INPUT_X, INPUT_Y + 54) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return CapRegistry.idOf(stack.getItem()) != null;
            }

            @Override
            public int getMaxStackSize() {
                return 1;
            }
        });

        // Output/input staff slot with pick/place rules
        this.addSlot(new SlotItemHandler(inputs, BE_SLOT_STAFF, OUTPUT_X, OUTPUT_Y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // Example: with a max damage of 200, damage 10 gives 0.05 and is accepted, while
                // damage 11 gives 0.055 and is refused.
                return stack.getItem() == ItemInit.CASTING_STAFF.get()
                        // only nearly undamaged staffs (at most 5% damage) are accepted
                        && ((float) stack.getDamageValue() / stack.getMaxDamage()) <= 0.05f;
            }

            @Override
            public boolean mayPickup(Player player) {
                // Pick-up is allowed only when the staff's parts can be read and are valid, and
                // the part slots either form no parts at all or match the staff. For example, a
                // rod swapped in the part slots that the staff has not yet taken on blocks
                // pick-up.
                ItemStack staffStack = inputs.getStackInSlot(BE_SLOT_STAFF);
                StaffParts current = StaffAssembler.readParts(staffStack, registries());
                boolean staffValid = current != null && current.isValid(); // structural validity
                // If view differs from staff, block pick-up EVEN IF the staff is valid.
                StaffParts desired = StaffParts.fromInputs(
                        validateGem(partsInv.getItem(SLOT_GEM)),
                        validateSlate(partsInv.getItem(SLOT_SLATE)),
                        validateRod(partsInv.getItem(SLOT_ROD)),
                        validateCap(partsInv.getItem(SLOT_CAP))
                );
                boolean viewDiffers = desired != null && !partsEqual(current, desired);
                return staffValid && !viewDiffers;
            }

            @Override
            public int getMaxStackSize() {
                return 1;
            }

            // Both taking and setting the staff refill the part slots: from the staff when one is
            // present, otherwise from the staged list.
            @Override
            public void onTake(Player player, ItemStack stack) {
                super.onTake(player, stack);
                StavecrafterMenu.this.onStaffSlotChanged();
                StavecrafterMenu.this.broadcastChanges();
            }

            @Override
            public void set(ItemStack stack) {
                super.set(stack);
                StavecrafterMenu.this.onStaffSlotChanged();
                StavecrafterMenu.this.broadcastChanges();
            }
        });

        // Player inventory & hotbar
        addPlayerInventory(inv, PLAYER_INV_X, PLAYER_INV_Y);
        addPlayerHotbar(inv, PLAYER_INV_X, HOTBAR_Y);

        // The server loads the part slots from the block entity before the first slotsChanged
        // call, so the apply that runs then starts from the block entity's state; on the client
        // that call only notifies the menu.
        if (!player.level().isClientSide) {
            serverInitPartsFromBe();
        }
        this.slotsChanged(partsInv);
    }

    // ===================== Sync/apply logic =====================
    @Override
    public void slotsChanged(Container container) {
        super.slotsChanged(container);

        // Apply runs only on the server, only for the part container, and never during a refill.
        if (!player.level().isClientSide && container == partsInv && !suppressApply) {
            serverApplyPartsToBe();
        }

        // push updates to client if any
        if (!player.level().isClientSide) {
            broadcastChanges();
        }
    }

    /**
     * Called when the staff slot is modified or a staff is taken out of the machine.
     * If the menu is open by another player after the staff was taken it will be cleared
     * automatically because the view will repopulate from the BE staged parts.
     */
    private void onStaffSlotChanged() {
        // On the client the view is left to server sync; only the server rebuilds it.
        if (player.level().isClientSide) {
            return;
        }
        serverInitPartsFromBe();
        broadcastChanges();
    }

    /**
     * With a readable staff, any staged items are first returned to this player's inventory and
     * cleared. The part slots then get copies of the staff's slate and gem, plus one fresh rod
     * item and one fresh cap item looked up by id, left empty if the id is unknown. Without one,
     * the part slots get copies of the four staged stacks. Because these are copies, editing a
     * part slot changes neither the staff nor the staged list until apply runs.
     */
    private void serverInitPartsFromBe() {
        ItemStack staff = inputs.getStackInSlot(BE_SLOT_STAFF);
        StaffParts p = StaffAssembler.readParts(staff, registries());

        suppressApply = true;
        // The finally block clears the flag even if a write throws, so later edits still reach
        // apply.
        try {
            if (p != null) {
                // The staged list is changed in place, so be.setChanged is called to mark the
                // block entity for saving.
                NonNullList<ItemStack> leftover = be.staged();
                for (int i = 0; i < leftover.size(); i++) {
                    if (!leftover.get(i).isEmpty()) {
                        player.getInventory().placeItemBackInInventory(leftover.get(i));
                        leftover.set(i, ItemStack.EMPTY);
                        be.setChanged();
                    }
                }
                partsInv.setItem(SLOT_SLATE, StaffAssembler.deepCopy(p.slate()));
                partsInv.setItem(SLOT_GEM, StaffAssembler.deepCopy(p.gem()));

                Item rod = RodRegistry.item(p.rodId());
                Item cap = CapRegistry.item(p.capId());
                partsInv.setItem(SLOT_ROD, (rod == null) ? ItemStack.EMPTY : new ItemStack(rod));
                partsInv.setItem(SLOT_CAP, (cap == null) ? ItemStack.EMPTY : new ItemStack(cap));
            } else {
                NonNullList<ItemStack> staged = be.staged();
                partsInv.setItem(SLOT_SLATE, staged.get(0).copy());
                partsInv.setItem(SLOT_GEM, staged.get(1).copy());
                partsInv.setItem(SLOT_ROD, staged.get(2).copy());
                partsInv.setItem(SLOT_CAP, staged.get(3).copy());
            }
        } finally {
            suppressApply = false;
        }
    }

    @SuppressWarnings("null")
    private static boolean partsEqual(@Nullable StaffParts a, @Nullable StaffParts b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (!ItemStack.isSameItemSameComponents(a.slate(), b.slate())) {
            return false;
        }
        if (!ItemStack.isSameItemSameComponents(a.gem(), b.gem())) {
            return false;
        }
        if (!Objects.equals(a.rodId(), b.rodId())) {
            return false;
        }
        return Objects.equals(a.capId(), b.capId());
    }

    private void serverApplyPartsToBe() {
        // Validate parts from view
        ItemStack slate = validateSlate(partsInv.getItem(SLOT_SLATE));
        ItemStack gem = validateGem(partsInv.getItem(SLOT_GEM));
        ItemStack rod = validateRod(partsInv.getItem(SLOT_ROD));
        ItemStack cap = validateCap(partsInv.getItem(SLOT_CAP));

        // fromInputs takes the parts in the order gem, slate, rod, cap, which differs from the
        // slot order.
        StaffParts desired = StaffParts.fromInputs(gem, slate, rod, cap);

        // Read current state
        ItemStack staffStack = inputs.getStackInSlot(BE_SLOT_STAFF);
        StaffParts currentOnStaff = StaffAssembler.readParts(staffStack, registries());

        boolean staffExists = !staffStack.isEmpty();
        boolean desiredValid = desired != null && desired.isValid();

        // Behavior (server authoritative):
        // 1) If staff in output & desired valid -> update the staff in-place and rebuild stats.
        // 2) If staff in output & any part missing/invalid -> remove the staff and stage the parts that *are* valid.
        // 3) If NO staff & parts valid -> assemble a new staff and clear the staging.
        // 4) If NO staff & parts not valid -> stage valid parts.
        if (staffExists && partsEqual(currentOnStaff, desired)) {
            return; // no-op
        }

        if (staffExists && desiredValid) {
            // Update in place: capture current max so rescale is vs *pre-update* formula value
            int oldMax = staffStack.getMaxDamage();
            // Update parts
            StaffAssembler.writeParts(staffStack, desired, registries());
            // Recompute MaxDamage with the new parts (keeps other components intact)
            staffStack.set(DataComponents.MAX_DAMAGE,
                    Math.max(1, new StaffStats(desired).getDurability()));
            // Preserve the *percentage* of remaining durability
            StaffAssembler.rescaleVanillaDamageAfterPartsChange(staffStack, oldMax);
            be.setChanged();
            broadcastChanges();
            syncOpenMenus(be);
            return;
        }

        if (staffExists && !desiredValid) {
            // Remove the staff from the input slot; its valid parts go to staging
            be.setDismantled(staffStack);
            inputs.setStackInSlot(BE_SLOT_STAFF, ItemStack.EMPTY);
            NonNullList<ItemStack> staged = be.staged();
            staged.set(0, slate); // may be empty; that's okay, we don't auto-deplete view
            staged.set(1, gem);
            staged.set(2, rod);
            staged.set(3, cap);
            be.setChanged();
            broadcastChanges();
            syncOpenMenus(be);
            return;
        }

        if (!staffExists) {
            if (desiredValid) {
                // Assemble the staff ONLY now and clear staged parts. A staff taken apart here
                // comes back with its wear and data instead of a brand-new one.
                ItemStack staff = be.dismantled().isEmpty() ? StaffAssembler.assemble(desired, registries()) : be.dismantled();
                // The identity check is true only when the dismantled stack was chosen. That staff
                // gets the new parts, a new max damage and rescaled damage, and the holder is then
                // emptied so the same staff can't be handed out twice.
                if (staff == be.dismantled()) {
                    int oldMax = staff.getMaxDamage();
                    StaffAssembler.writeParts(staff, desired, registries());
                    staff.set(DataComponents.MAX_DAMAGE, Math.max(1, new StaffStats(desired).getDurability()));
                    StaffAssembler.rescaleVanillaDamageAfterPartsChange(staff, oldMax);
                    be.setDismantled(ItemStack.EMPTY);
                }
                inputs.setStackInSlot(BE_SLOT_STAFF, staff);
                NonNullList<ItemStack> staged = be.staged();
                // Every staged slot is cleared, since the parts now live in the staff.
                for (int i = 0; i < staged.size(); i++) {
                    staged.set(i, ItemStack.EMPTY);
                }
                be.setChanged();
                broadcastChanges();
                syncOpenMenus(be);
                return;
            }

            // stage whatever is valid; keep view editable (no consumption)
            NonNullList<ItemStack> staged = be.staged();
            staged.set(0, slate);
            staged.set(1, gem);
            staged.set(2, rod);
            staged.set(3, cap);
            be.setChanged();
            syncOpenMenus(be);
            broadcastChanges();
        }
    }

    /**
     * Goes through every player in the level, this one included, and refills the part slots of
     * each menu bound to this same block entity instance. serverInitPartsFromBe runs with apply
     * suppressed, so this loop can't recurse back into serverApplyPartsToBe.
     */
    private static void syncOpenMenus(StavecrafterBlockEntity be) {
        Level lvl = be.getLevel();
        if (lvl instanceof ServerLevel serverLevel) {
            for (ServerPlayer sp : serverLevel.players()) {
                if (sp.containerMenu instanceof StavecrafterMenu sm && sm.be == be) {
                    sm.serverInitPartsFromBe();
                    sm.broadcastChanges();
                }
            }
        }
    }

    // ===================== Vanilla menu boilerplate =====================
    @Override
    public boolean stillValid(Player player) {
        // The menu closes once the block at the position is no longer a Stavecrafter or the player
        // is out of reach.
        return stillValid(access, player, BlockInit.STAVECRAFTER.get());
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack original = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);
        if (slot == null || !slot.hasItem()) {
            return ItemStack.EMPTY;
        }

        final ItemStack stack = slot.getItem();
        original = stack.copy();

        boolean fromParts = (index >= SLOT_SLATE && index <= SLOT_CAP);
        boolean fromStaff = (index == SLOT_STAFF_IN);
        boolean fromInv = (index >= FIRST_PLAYER_SLOT && index <= LAST_PLAYER_SLOT);
        boolean fromHot = (index >= FIRST_HOTBAR_SLOT && index <= LAST_HOTBAR_SLOT);

        if (fromParts) {
            if (!moveWithinInvFront(stack)) {
                if (!moveToHotbar(stack)) {
                    return ItemStack.EMPTY;
                }
            }
        } else if (fromStaff) {
            // Move staff to player; parts will repopulate from the BE staging area
            if (!moveWithinInvFront(stack)) {
                if (!moveToHotbar(stack)) {
                    return ItemStack.EMPTY;
                }
            }
            // Taking the staff here triggers the staff slot's refill, so the part slots show the
            // staged parts right away.
            slot.onTake(player, stack);
        } else if (fromInv || fromHot) {
            // player -> machine
            if (!tryInsertIntoMachine(stack)) {
                // or shuffle within player inventory
                if (fromInv) {
                    if (!moveToHotbar(stack) && !moveWithinInvEnd(stack, index)) {
                        return ItemStack.EMPTY;
                    }
                } else if (!moveWithinInvFront(stack)) {
                    return ItemStack.EMPTY;
                }
            }
        } else {
            return ItemStack.EMPTY;
        }

        // For the staff slot, set(EMPTY) also runs the refill through the overridden set.
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }

        // An unchanged count means nothing moved, so EMPTY is returned.
        if (stack.getCount() == original.getCount()) {
            return ItemStack.EMPTY;
        }
        slot.onTake(player, stack);
        return original;
    }

    private boolean moveWithinInvFront(ItemStack stack) {
        // The end bound is exclusive, so this covers the main inventory slots 5 to 31.
        return this.moveItemStackTo(stack, FIRST_PLAYER_SLOT, FIRST_HOTBAR_SLOT, false);
    }

    private boolean moveWithinInvEnd(ItemStack stack, int index) {
        // The source slot is left out, or a partial stack would merge with itself and double.
        return this.moveItemStackTo(stack, index + 1, FIRST_HOTBAR_SLOT, true)
                || this.moveItemStackTo(stack, FIRST_PLAYER_SLOT, index, true);
    }

    private boolean moveToHotbar(ItemStack stack) {
        // LAST_HOTBAR_SLOT + 1 makes the exclusive bound, covering slots 32 to 40.
        return this.moveItemStackTo(stack, FIRST_HOTBAR_SLOT, LAST_HOTBAR_SLOT + 1, false);
    }

    private boolean tryInsertIntoMachine(ItemStack stack) {
        // A staff can only go into slot 4. Anything else is tried against slots 0 to 3, and each
        // slot's mayPlace picks the matching part.
        if (stack.getItem() == ItemInit.CASTING_STAFF.get()) {
            return this.moveItemStackTo(stack, SLOT_STAFF_IN, SLOT_STAFF_IN + 1, false);
        }
        return this.moveItemStackTo(stack, SLOT_SLATE, SLOT_STAFF_IN, false);
    }

    // ===================== Helpers =====================
    private static StavecrafterBlockEntity getBe(Inventory inv, BlockPos pos) {
        BlockEntity be = inv.player.level().getBlockEntity(pos);
        if (be instanceof StavecrafterBlockEntity sbe) {
            return sbe;
        }
        throw new IllegalStateException("Stavecrafter BE not found at " + pos);
    }

    /**
     * Player inventory indices 9 to 35 form the three rows; for example, r=1, c=2 gives index 20,
     * drawn at x+36, y+18.
     */
    private void addPlayerInventory(Inventory inv, int x, int y) {
        for (int r = 0; r < 3; ++r) {
            for (int c = 0; c < 9; ++c) {
                this.addSlot(new Slot(inv, c + r * 9 + 9, x + c * 18, y + r * 18));
            }
        }
    }

    private void addPlayerHotbar(Inventory inv, int x, int y) {
        // Hotbar indices 0 to 8, laid out at 18-pixel spacing.
        for (int c = 0; c < 9; ++c) {
            this.addSlot(new Slot(inv, c, x + c * 18, y));
        }
    }

    // ===================== Slate validation =====================
    private static ItemStack validateSlate(ItemStack s) {
        // Any slate item is accepted, and a copy is returned from StaffAssembler.deepCopyOne.
        if (!s.isEmpty() && s.getItem() instanceof BaseSlateItem) {
            return StaffAssembler.deepCopyOne(s);
        }
        return ItemStack.EMPTY;
    }

    // ===================== Gem validation =====================
    private static ItemStack validateGem(ItemStack s) {
        if (!s.isEmpty() && GemAccess.isRevealedServerSoft(s)) {
            return StaffAssembler.deepCopyOne(s);
        }
        return ItemStack.EMPTY;
    }

    // ===================== Rod/Cap validation =====================
    private static ItemStack validateRod(ItemStack s) {
        // The new stack of one is built from the item alone, so any data on the rod or cap stack
        // other than its item type is dropped.
        return (!s.isEmpty() && RodRegistry.idOf(s.getItem()) != null) ? new ItemStack(s.getItem(), 1) : ItemStack.EMPTY;
    }

    private static ItemStack validateCap(ItemStack s) {
        return (!s.isEmpty() && CapRegistry.idOf(s.getItem()) != null) ? new ItemStack(s.getItem(), 1) : ItemStack.EMPTY;
    }
}
