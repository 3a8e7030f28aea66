/*
 * Places one block at a popped position, drawing the block from whatever supply the caster has.
 * For a player caster it tries the offhand, then the 27 storage slots, then the hotbar, and the
 * first stack that places wins. For a block-entity caster it probes neighbouring item handlers in
 * BLOCK_CASTER_ITEM_SIDES order. Items there are only extracted after a placement with a copied
 * single item succeeds. A cast sound always plays, a place sound follows a success, and a block
 * caster with no adjacent inventory is reported as a LOGIC_ERROR.
 */
package com.IxteVik.LinguaMundi.spell.point;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.setup.SoundInit;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorHandler;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorType;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.BlockPosHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.DirectionalPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

public class placeBlockSpell extends AbstractEffectComponent {

    BlockPos blockPos;


    @Override
    public void prime(SpellVariableStack variableStack) {
        blockPos = variableStack.pop(BlockPos.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.CONJURATION;
    }

    @Override
    public int getManaCost() {
        return 5;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {

        // blockPos stays null if prime was never run or the stack yielded null; then nothing
        // happens, not even the sound.
        if (blockPos == null) {
            return;
        }
        // The cast sound plays on both sides before any other checks, so it is heard even when nothing
        // gets placed.
        Vec3 pos = blockPos.getCenter();
        // Pitch is randomised to the range 0.9..1.1.
        level.playSound(null, pos.x, pos.y, pos.z,
                SoundInit.DEFAULT_CAST.get(), SoundSource.PLAYERS,
                1, (float) (0.9 + level.random.nextDouble() * 0.2)
        );

        if (!(level instanceof ServerLevel server)) {
            return;
        }

        // Casters that have neither an inventory nor a block entity have no item source, so they
        // stop here.
        if (!caster.hasInventory() && caster.asBlockEntity() == null) {
            return;
        }

        if (!BlockPosHelper.confirmPlace(server, blockPos)){
            return;
        }

        BlockState targetState = server.getBlockState(blockPos);
        // Only a position whose current state reports itself replaceable (air, for example) is
        // filled; solid blocks are never overwritten.
        if (!targetState.canBeReplaced()) {
            return;
        }

        // If none of the three player sources places a block, execution falls through to the
        // block-entity branch below.
        if (caster.asPlayer() instanceof ServerPlayer sp) {
            if (tryPlaceFromOffhand(server, sp)) {
                playPlacedBlockSound(server, blockPos);
                return;
            }
            if (tryPlaceFromInventory(server, sp)) {
                playPlacedBlockSound(server, blockPos);
                return;
            }
            if (tryPlaceFromHotbar(server, sp)) {
                playPlacedBlockSound(server, blockPos);
                return;
            }
        }

        BlockEntity casterBlockEntity = caster.asBlockEntity();
        if (casterBlockEntity != null) {
            AdjacentInventoryResult result = tryPlaceFromAdjacentInventory(server, casterBlockEntity);
            // Only a complete absence of neighbouring inventories is an error; inventories with no
            // placeable block end the cast silently.
            if (result == AdjacentInventoryResult.NO_ADJACENT_INVENTORY) {
                SpellErrorHandler.handle(caster, SpellErrorType.LOGIC_ERROR, async);
                return;
            }
            if (result == AdjacentInventoryResult.PLACED) {
                playPlacedBlockSound(server, blockPos);
            }
        }
    }

    private static void playPlacedBlockSound(ServerLevel server, BlockPos pos) {
        // Reads back the state that is actually in the world, so the sound matches the block
        // placed, and nothing plays if the position is still air.
        BlockState placed = server.getBlockState(pos);
        if (placed.isAir()){
            return;
        }
        SoundType soundType = placed.getSoundType(server, pos, null);
        SoundEvent placeSound = soundType.getPlaceSound();
        Vec3 c = Vec3.atCenterOf(pos);
        // Volume is the average of the block's volume and 1, so a volume of 1.0 stays 1.0. Pitch
        // is scaled by 0.8..1.2, so a pitch of 1.0 becomes 0.8..1.2.
        server.playSound(null, c.x, c.y, c.z, placeSound, SoundSource.BLOCKS,
                (soundType.getVolume() + 1f) / 2f,
                soundType.getPitch() * (0.8f + server.random.nextFloat() * 0.4f));
    }

    private boolean tryPlaceFromOffhand(ServerLevel server, ServerPlayer sp) {
        ItemStack stack = sp.getOffhandItem();
        return tryPlaceWithStack(server, sp, stack, InteractionHand.OFF_HAND);
    }

    private boolean tryPlaceFromInventory(ServerLevel server, ServerPlayer sp) {
        Inventory inv = sp.getInventory();
        // main inventory slots 9..35 are the 27 storage slots in player.getInventory()
        for (int i = 9; i <= 35; i++) {
            ItemStack stack = inv.getItem(i);
            if (tryPlaceWithStack(server, sp, stack, InteractionHand.MAIN_HAND)) {
                return true;
            }
        }
        return false;
    }

    private boolean tryPlaceFromHotbar(ServerLevel server, ServerPlayer sp) {
        Inventory inv = sp.getInventory();
        // hotbar slots 0..8
        for (int i = 0; i <= 8; i++) {
            ItemStack stack = inv.getItem(i);
            if (tryPlaceWithStack(server, sp, stack, InteractionHand.MAIN_HAND)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works on the live inventory stack, so whatever count the item's placement logic removes
     * comes straight out of the player's inventory. Empty and non-block stacks return false so
     * that the callers move on to the next slot.
     */
    private boolean tryPlaceWithStack(ServerLevel server, ServerPlayer sp, ItemStack stack, InteractionHand handHint) {
        if (stack.isEmpty()) {
            return false;
        }
        if (stack.getItem() instanceof BlockItem blockItem) {
            // The hit is aimed at the centre of blockPos on its top face, so blockPos is the
            // clicked block of the placement context.
            BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(blockPos), Direction.UP, blockPos, false);
            BlockPlaceContext ctx = new BlockPlaceContext(sp, handHint, stack, hit);
            InteractionResult result = blockItem.place(ctx);
            // Success is judged by whether the interaction consumed the action, not by reading
            // back the world.
            return result.consumesAction();
        }
        return false;
    }

    /** Sides of a block caster probed for adjacent inventories, in order. */
    private static final Direction[] BLOCK_CASTER_ITEM_SIDES = {
            Direction.UP,
            Direction.NORTH,
            Direction.EAST,
            Direction.SOUTH,
            Direction.WEST,
            Direction.DOWN
    };

    /**
     * Lets cast tell "no inventory at all", which is an error, apart from "inventory found but
     * nothing placeable", which is silent.
     */
    private enum AdjacentInventoryResult {
        PLACED,
        FOUND_INVENTORY_BUT_NO_BLOCK_PLACED,
        NO_ADJACENT_INVENTORY
    }

    private AdjacentInventoryResult tryPlaceFromAdjacentInventory(ServerLevel server, BlockEntity casterBlockEntity) {
        BlockPos casterPos = casterBlockEntity.getBlockPos();
        boolean foundAdjacentInventory = false;
        for (Direction side : BLOCK_CASTER_ITEM_SIDES) {
            BlockPos inventoryPos = casterPos.relative(side);
            // Asks the neighbour for the face that touches the caster: for UP, the block above is
            // queried on its DOWN side.
            IItemHandler handler = server.getCapability(Capabilities.ItemHandler.BLOCK, inventoryPos, side.getOpposite());
            if (handler == null) {
                continue;
            }
            foundAdjacentInventory = true;
            // The first handler that yields a placement wins, and later sides are not probed.
            if (tryPlaceFromItemHandler(server, handler)) {
                return AdjacentInventoryResult.PLACED;
            }
        }
        if (!foundAdjacentInventory) {
            return AdjacentInventoryResult.NO_ADJACENT_INVENTORY;
        }
        return AdjacentInventoryResult.FOUND_INVENTORY_BUT_NO_BLOCK_PLACED;
    }

    private boolean tryPlaceFromItemHandler(ServerLevel server, IItemHandler handler) {
        for (int slot = 0; slot < handler.getSlots(); slot++) {
            // A simulated extraction shows what one item from this slot would be without taking it
            // yet.
            ItemStack simulated = handler.extractItem(slot, 1, true);
            if (simulated.isEmpty()) {
                continue;
            }
            if (!(simulated.getItem() instanceof BlockItem blockItem)) {
                continue;
            }
            // A one-item copy is placed, so the placement changes only the copy and the handler
            // stays untouched until the real extract below.
            ItemStack placementStack = simulated.copy();
            placementStack.setCount(1);
            if (tryPlaceWithVirtualStack(server, blockItem, placementStack)) {
                // The real extraction happens only after the world already holds the block, so one
                // item is taken per successful placement.
                handler.extractItem(slot, 1, false);
                return true;
            }
        }
        return false;
    }

    private boolean tryPlaceWithVirtualStack(ServerLevel server, BlockItem blockItem, ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        // No player is involved here; the context targets blockPos directly, facing UP.
        DirectionalPlaceContext ctx = new DirectionalPlaceContext(
                server,
                blockPos,
                Direction.UP,
                stack,
                Direction.UP
        );
        InteractionResult result = blockItem.place(ctx);
        return result.consumesAction();
    }
}
