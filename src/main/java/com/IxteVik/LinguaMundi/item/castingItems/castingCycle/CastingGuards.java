/*
 * Cancels staff casts on the server when the staff leaves the hand the cast began in, and lets
 * other code interrupt a player's running cast. Both methods scan every inventory slot plus both
 * hands. They skip stacks that are not staffs or that carry no cast owned by this player, then
 * reset cast state through StackTimers and leave cooldowns untouched.
 */
package com.IxteVik.LinguaMundi.item.castingItems.castingCycle;

import com.IxteVik.LinguaMundi.item.castingItems.staff.CastingStaffItem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "lingua_mundi")
public final class CastingGuards {
  private CastingGuards() {}

  // ============================================================
  // casting cycle guards
  // - cancels in-progress cast if the stack
  //   is not in the remembered cast hand
  // ============================================================

  @SubscribeEvent
  public static void onPlayerTick(PlayerTickEvent.Post event) {
    Player player = event.getEntity();
    // Only the server clears cast state; client-side ticks return here.
    if (player.level().isClientSide()) return;

    // The selected hotbar stack is in items and is also the main-hand item, so it can be visited
    // twice; after the first clearCast its cast keys are gone, and hasCastTag skips the second
    // visit.
    List<ItemStack> candidates = new ArrayList<>(player.getInventory().items);
    candidates.add(player.getMainHandItem());
    candidates.add(player.getOffhandItem());

    for (ItemStack stack : candidates) {
      if (stack.isEmpty() || !(stack.getItem() instanceof CastingStaffItem)) continue;
      if (!StackTimers.hasCastTag(stack)) continue;
      if (!StackTimers.castOwnedBy(stack, player)) continue;

      InteractionHand required = StackTimers.castHand(stack);
      ItemStack inRequiredHand = (required == InteractionHand.MAIN_HAND)
          ? player.getMainHandItem()
          : player.getOffhandItem();

      UUID need = StackTimers.getStackId(stack);
      UUID have = StackTimers.getStackId(inRequiredHand);

      // The stack in the remembered hand must carry this staff's own id. Example: a cast is begun
      // in the main hand, then the staff is swapped to the off hand; a different or id-less stack
      // is now in the main hand, so have differs and the cast is cleared.
      if (need == null || !need.equals(have)) {
        StackTimers.clearCast(stack);
      }
    }
  }

  // ============================================================
  // interrupt logic
  // ============================================================

  public static boolean interruptActiveCast(ServerPlayer player) {
    long now = player.level().getGameTime();
    List<ItemStack> candidates = new ArrayList<>(player.getInventory().items);
    candidates.add(player.getMainHandItem());
    candidates.add(player.getOffhandItem());
    boolean interruptedAny = false;

    for (ItemStack stack : candidates) {
      if (stack.isEmpty() || !(stack.getItem() instanceof CastingStaffItem)) continue;
      if (!StackTimers.hasCastTag(stack)) continue;
      if (!StackTimers.castOwnedBy(stack, player)) continue;

      // If it is not actually running, just clear dead data.
      if (!StackTimers.casting(stack, now)) {
        StackTimers.clearCast(stack);
        continue;
      }

      // Clear transient cast state only.
      StackTimers.clearCast(stack);
      interruptedAny = true;
    }
    // True only if at least one stack was still inside its cast window; expired leftovers are
    // cleared but do not count.
    return interruptedAny;
  }
}
