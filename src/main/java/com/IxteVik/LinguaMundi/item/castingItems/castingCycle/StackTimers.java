/*
 * Keeps a staff's timing state in the stack's custom data component: a lazily assigned stack id,
 * one cast window with its owner, hand and session id, and one cooldown window. Every read copies
 * the custom tag, and every write goes through updateCustomTag, which copies, edits and stores the
 * tag back. Times are absolute game ticks, so the query methods take the current game time, and
 * they derive fractions and remaining ticks from the stored end tick and total length.
 */
package com.IxteVik.LinguaMundi.item.castingItems.castingCycle;

import java.util.UUID;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

/**
 * Stores per-stack timer state inside ItemStack custom data.
 * Also owns stable StackId so timers can follow the same object.
 */
public final class StackTimers {
  /**
   * clearCast removes all cast keys together and clearCooldown removes the cooldown keys; neither
   * removes the stack id.
   */
  private static final String CAST_SESSION = "sc_cast_session";
  private static final String CAST_UNTIL = "sc_cast_until";
  private static final String CAST_TOTAL = "sc_cast_total";
  private static final String CD_UNTIL = "sc_cd_until";
  private static final String CD_TOTAL = "sc_cd_total";

  /**
   * The owner UUID is stored as its two 64-bit halves; both halves zero reads as no owner.
   */
  private static final String CAST_OWNER_MOST = "sc_cast_owner_most";
  private static final String CAST_OWNER_LEAST = "sc_cast_owner_least";
  private static final String CAST_HAND = "sc_cast_hand"; // 0=MAIN_HAND, 1=OFF_HAND
  private static final String STACK_ID = "sc_stack_id";

  private StackTimers() {}

  // ============================================================
  // helpers
  // ============================================================

  private static CompoundTag getCustomTag(ItemStack stack) {
    // Returns a copy, so edits do not reach the stack until saveCustomTag stores it.
    return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
  }

  private static void saveCustomTag(ItemStack stack, CompoundTag tag) {
    // An emptied tag removes the component rather than storing empty custom data.
    if (tag.isEmpty()) {
      stack.remove(DataComponents.CUSTOM_DATA);
    } else {
      stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }
  }

  private static void updateCustomTag(ItemStack stack, Consumer<CompoundTag> updater) {
    CompoundTag tag = getCustomTag(stack);
    updater.accept(tag);
    saveCustomTag(stack, tag);
  }

  // ============================================================
  // stable item identity
  // ============================================================

  /**
   * Ensures this stack has a stable custom UUID so timers can follow it.
   */
  public static UUID ensureStackId(ItemStack stack) {
    // Assigns a random id on the first call and returns the same stored id on every later call.
    CompoundTag tag = getCustomTag(stack);
    if (!tag.hasUUID(STACK_ID)) {
      UUID id = UUID.randomUUID();
      tag.putUUID(STACK_ID, id);
      saveCustomTag(stack, tag);
      return id;
    }
    return tag.getUUID(STACK_ID);
  }

  @Nullable
  public static UUID getStackId(ItemStack stack) {
    CompoundTag tag = getCustomTag(stack);
    return tag.hasUUID(STACK_ID) ? tag.getUUID(STACK_ID) : null;
  }

  // ============================================================
  // cast state - started at cast time
  // ============================================================

  /**
   * Starts a cast timer on this specific stack.
   * Also records who/where as safety checks against item movement.
   */
  public static UUID startCast(ItemStack stack, Level level, Player owner, InteractionHand hand, int ticks) {
    // Records end tick now + ticks. The stored total is at least 1, so castFrac never divides by
    // zero. With ticks 0 the end equals now, so casting is false at once.
    long now = level.getGameTime();
    UUID ownerId = owner.getUUID();
    UUID stackId = getStackId(stack);
    UUID session = UUID.randomUUID();

    updateCustomTag(stack, tag -> {
      tag.putLong(CAST_UNTIL, now + ticks);
      tag.putInt(CAST_TOTAL, Math.max(1, ticks));
      tag.putLong(CAST_OWNER_MOST, ownerId.getMostSignificantBits());
      tag.putLong(CAST_OWNER_LEAST, ownerId.getLeastSignificantBits());
      tag.putInt(CAST_HAND, hand == InteractionHand.MAIN_HAND ? 0 : 1);
      // A stack id is added only when missing; an existing id is kept, so the tick guard's id
      // comparison still matches this stack.
      if (stackId == null) tag.putUUID(STACK_ID, UUID.randomUUID());
      tag.putUUID(CAST_SESSION, session);
    });
    // A fresh session id is made on each call; callers can keep it and later use sessionMatches to
    // tell whether the same cast is still the stored one.
    return session;
  }

  @Nullable
  public static UUID getCastSession(ItemStack stack) {
    CompoundTag tag = getCustomTag(stack);
    return tag.hasUUID(CAST_SESSION) ? tag.getUUID(CAST_SESSION) : null;
  }

  public static boolean sessionMatches(ItemStack stack, UUID expected) {
    UUID current = getCastSession(stack);
    // False when no session is stored or when a newer cast has replaced it.
    return current != null && current.equals(expected);
  }

  public static boolean casting(ItemStack stack, long now) {
    CompoundTag tag = getCustomTag(stack);
    // A missing end tick reads as 0, so at non-negative game time a stack with no cast is not
    // casting.
    return now < tag.getLong(CAST_UNTIL);
  }

  public static int castRemaining(ItemStack stack, long now) {
    CompoundTag tag = getCustomTag(stack);
    return (int) Math.max(0L, tag.getLong(CAST_UNTIL) - now);
  }

  /** 0.0 -> cast just started, 1.0 -> cast finished */
  public static float castFrac(ItemStack stack, long now) {
    CompoundTag tag = getCustomTag(stack);
    int total = tag.getInt(CAST_TOTAL);
    if (total <= 0) return 1.0f;
    int remaining = castRemaining(stack, now);
    // Example: total 40 with 10 ticks left gives 1 - 10/40 = 0.75; a missing total reads as 0 and
    // returns 1.0 above.
    return Math.min(1.0f, 1.0f - (remaining / (float) total));
  }

  /**
   * Clears all active cast state for this stack.
   */
  public static void clearCast(ItemStack stack) {
    // The stack id and cooldown keys stay, so identity and cooldown survive an interrupted cast.
    updateCustomTag(stack, tag -> {
      tag.remove(CAST_UNTIL);
      tag.remove(CAST_TOTAL);
      tag.remove(CAST_OWNER_MOST);
      tag.remove(CAST_OWNER_LEAST);
      tag.remove(CAST_HAND);
      tag.remove(CAST_SESSION);
    });
  }

  /**
   * Safety check: cast can only continue on the same owner.
   */
  public static boolean castOwnedBy(ItemStack stack, Player player) {
    CompoundTag tag = getCustomTag(stack);
    long most = tag.getLong(CAST_OWNER_MOST);
    long least = tag.getLong(CAST_OWNER_LEAST);
    // Missing owner keys read as 0, so a stack without a cast matches no player.
    if (most == 0L && least == 0L) return false;
    return new UUID(most, least).equals(player.getUUID());
  }

  /**
   * Reads the stored hand so the tick guard can enforce same-hand continuation.
   */
  public static InteractionHand castHand(ItemStack stack) {
    CompoundTag tag = getCustomTag(stack);
    // A missing hand key reads as 0 and so defaults to MAIN_HAND.
    return tag.getInt(CAST_HAND) == 0 ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
  }

  // ============================================================
  // cooldown state
  // ============================================================

  public static void startCooldown(ItemStack stack, Level level, int ticks) {
    long now = level.getGameTime();

    updateCustomTag(stack, tag -> {
      // Same scheme as startCast: absolute end tick, with the total floored at 1.
      tag.putLong(CD_UNTIL, now + ticks);
      tag.putInt(CD_TOTAL, Math.max(1, ticks));
    });
  }

  public static boolean cooling(ItemStack stack, long now) {
    CompoundTag tag = getCustomTag(stack);
    return now < tag.getLong(CD_UNTIL);
  }

  public static int cdRemaining(ItemStack stack, long now) {
    CompoundTag tag = getCustomTag(stack);
    return (int) Math.max(0L, tag.getLong(CD_UNTIL) - now);
  }

  /** 0.0 -> cooldown just started, 1.0 -> ready */
  public static float cdFrac(ItemStack stack, long now) {
    CompoundTag tag = getCustomTag(stack);
    int total = tag.getInt(CD_TOTAL);
    if (total <= 0) return 1.0f;
    int remaining = cdRemaining(stack, now);
    return Math.min(1.0f, 1.0f - (remaining / (float) total));
  }

  public static void clearCooldown(ItemStack stack) {
    updateCustomTag(stack, tag -> {
      tag.remove(CD_UNTIL);
      tag.remove(CD_TOTAL);
    });
  }

  // ============================================================
  // misc
  // ============================================================

  public static boolean hasCastTag(ItemStack stack) {
    CompoundTag tag = getCustomTag(stack);
    // Both keys must exist with these types; the owner, hand and session keys are not checked
    // here.
    return tag.contains(CAST_UNTIL, Tag.TAG_LONG)
        && tag.contains(CAST_TOTAL, Tag.TAG_INT);
  }
}
