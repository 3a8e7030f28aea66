/*
 * A container menu with no item slots that links the drafting-table screen to its
 * DraftingTableBlockEntity. The server builds it directly from the entity. The client reads a
 * block position from the opening packet's buffer and looks the entity up in the player's level.
 * The menu stays valid while a drafting table still exists at that position.
 */
package com.IxteVik.LinguaMundi.gui.DraftingTable;

import com.IxteVik.LinguaMundi.block.DraftingTableBlock.DraftingTableBlockEntity;
import com.IxteVik.LinguaMundi.setup.MenuInit;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class SpellcraftingMenu extends AbstractContainerMenu {

    public final DraftingTableBlockEntity blockEntity;
    public final BlockPos pos;
    public final Level level;

    // === Constructor with BlockEntity ===
    public SpellcraftingMenu(int id, Inventory inv, DraftingTableBlockEntity blockEntity) {
        super(MenuInit.SPELLCRAFTING_MENU.get(), id);
        this.blockEntity = blockEntity;
        this.pos = blockEntity.getBlockPos();
        this.level = blockEntity.getLevel();
    }

    // === Client-side constructor ===
    public SpellcraftingMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        // The buffer must begin with the block position written when the menu was opened.
        this(id, inv, getEntity(inv, buf.readBlockPos()));
    }

    private static DraftingTableBlockEntity getEntity(Inventory inv, BlockPos pos) {
        BlockEntity be = inv.player.level().getBlockEntity(pos);
        if (be instanceof DraftingTableBlockEntity scbe) {
            return scbe;
        }
        // Thrown on the client when no drafting table entity is at the received position.
        throw new IllegalStateException("DraftingTableBlockEntity not found at " + pos);
    }

    @Override
    public boolean stillValid(Player player) {
        // Checks only that the entity still exists, not the player's distance.
        return player.level().getBlockEntity(pos) instanceof DraftingTableBlockEntity;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int i) {
        // With no slots, shift-click transfer always moves nothing.
        return ItemStack.EMPTY;
    }

    public DraftingTableBlockEntity getBlockEntity(){
        return blockEntity;
    }
}
