/*
 * Server-side lifecycle and upgrade logic for player mana, plus pushing that state to the owning
 * client. Login and clone mark the data unsynced, clamp current mana to max and then sync. A
 * post-tick handler regenerates every 20 game ticks and syncs only when mana changed. The upgrade
 * methods share one shape: refuse when an external mana backend disables these features, apply one
 * change through PlayerManaComponent, message the player on failure and sync on success.
 */
package com.IxteVik.LinguaMundi.capability.manaCapability;

import com.IxteVik.LinguaMundi.setup.CapabilityInit;
import com.IxteVik.LinguaMundi.spellUtil.Network.NetworkHandler;
import com.IxteVik.LinguaMundi.spellUtil.manaUtils.PlayerManaBackendManager;

import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "lingua_mundi")
public final class ManaCapabilityEvents {
  private ManaCapabilityEvents() {
  }

  /**
   * Every handler fetches the component through here, so setOwner always runs before any other
   * component method is called.
   */
  private static PlayerManaComponent getMana(Player player) {
    PlayerManaComponent mana = player.getData(CapabilityInit.PLAYER_MANA);
    mana.setOwner(player);
    return mana;
  }

  @SubscribeEvent
  public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
    if (!(event.getEntity() instanceof ServerPlayer player)) {
      return;
    }

    PlayerManaComponent mana = getMana(player);
    // Clearing the flag and clamping both happen before syncMana, so the packet carries the
    // clamped values.
    mana.setSynced(false);
    mana.clampManaToMax();
    syncMana(player);
  }

  @SubscribeEvent
  public static void onPlayerClone(PlayerEvent.Clone event) {
    // Only the server copies mana state; a client-side clone is ignored.
    if (event.getEntity().level().isClientSide) {
      return;
    }

    PlayerManaComponent oldMana = getMana(event.getOriginal());
    PlayerManaComponent newMana = getMana(event.getEntity());
    // Clamping after the copy keeps current mana within the max that applies to the new entity.
    newMana.copyFrom(oldMana);
    newMana.setSynced(false);
    newMana.clampManaToMax();

    if (event.getEntity() instanceof ServerPlayer sp) {
      syncMana(sp);
    }
  }

  /**
   * Returns true only if the tier 1 boost applied; unlike tiers 2 and 3, it has no threshold
   * requirement. When addTier1DecoctionBoost reports false, the player is told and nothing is
   * synced.
   */
  public static boolean addLesserDecoctionBoost(Player player) {
    if (lmPlayerManaFeaturesDisabled(player)) {
      player.sendSystemMessage(Component.literal("Lingua Mundi player mana upgrades are disabled because an external mana system is active."));
      return false;
    }

    AtomicBoolean success = new AtomicBoolean(false);

    PlayerManaComponent mana = getMana(player);
    if (!mana.addTier1DecoctionBoost()) {
      player.sendSystemMessage(Component.literal("The decoction seems to have lost its effectiveness."));
      return false;
    }

    success.set(true);
    syncMana(player);

    return success.get();
  }

  /**
   * The threshold check comes before the boost attempt, so a player below the First Threshold gets
   * a distinct message and the boost is never tried.
   */
  public static boolean addManaDecoctionBoost(Player player) {
    if (lmPlayerManaFeaturesDisabled(player)) {
      player.sendSystemMessage(Component.literal("Lingua Mundi player mana upgrades are disabled because an external mana system is active."));
      return false;
    }

    AtomicBoolean success = new AtomicBoolean(false);

    PlayerManaComponent mana = getMana(player);
    if (!mana.hasFirstThreshold()) {
      player.sendSystemMessage(Component.literal("No effect before passing the First Threshold."));
      return false;
    }

    if (!mana.addTier2DecoctionBoost()) {
      player.sendSystemMessage(Component.literal("The decoction seems to have lost its effectiveness."));
      return false;
    }

    success.set(true);
    syncMana(player);

    return success.get();
  }

  /**
   * Same gating as the tier 2 method, applied to the tier 3 boost.
   */
  public static boolean addGreaterDecoctionBoost(Player player) {
    if (lmPlayerManaFeaturesDisabled(player)) {
      player.sendSystemMessage(Component.literal("Lingua Mundi player mana upgrades are disabled because an external mana system is active."));
      return false;
    }

    AtomicBoolean success = new AtomicBoolean(false);

    PlayerManaComponent mana = getMana(player);
    if (!mana.hasFirstThreshold()) {
      player.sendSystemMessage(Component.literal("No effect before passing the First Threshold."));
      return false;
    }

    if (!mana.addTier3DecoctionBoost()) {
      player.sendSystemMessage(Component.literal("The decoction seems to have lost its effectiveness."));
      return false;
    }

    success.set(true);
    syncMana(player);

    return success.get();
  }

  /**
   * A false result from passFirstThreshold is reported as already passed, and no sync is sent.
   */
  public static boolean passFirstManaThreshold(Player player) {
    if (lmPlayerManaFeaturesDisabled(player)) {
      player.sendSystemMessage(Component.literal("Lingua Mundi player mana upgrades are disabled because an external mana system is active."));
      return false;
    }

    AtomicBoolean success = new AtomicBoolean(false);

    PlayerManaComponent mana = getMana(player);
    if (!mana.passFirstThreshold()) {
      player.sendSystemMessage(Component.literal("You have already broken through the First Threshold."));
      return false;
    }

    player.sendSystemMessage(Component.literal("You have broken through the First Threshold."));
    success.set(true);
    syncMana(player);

    return success.get();
  }

  /**
   * Delegates to PlayerManaBackendManager; true blocks the upgrades, regeneration and syncing in
   * this class.
   */
  private static boolean lmPlayerManaFeaturesDisabled(Player player) {
    return PlayerManaBackendManager.shouldDisableLinguaMundiPlayerManaFeatures(player);
  }

  @SubscribeEvent
  public static void onPlayerTick(PlayerTickEvent.Post event) {
    Player player = event.getEntity();

    // Regeneration runs only on the server; the client learns of changes through syncMana.
    if (player.level().isClientSide) {
      return;
    }

    if (lmPlayerManaFeaturesDisabled(player)) {
      return;
    }

    // Regenerate once per second
    long now = player.level().getGameTime();
    // At 20 ticks per second this passes once a second: game times 40 and 60 regenerate, while 41
    // through 59 return early.
    if ((now % 20L) != 0L) {
      return;
    }

    PlayerManaComponent mana = getMana(player);

    // Clamping first trims any excess before current mana is compared with max.
    mana.clampManaToMax();

    if (mana.getCurrentMana() < mana.getMaxMana() && mana.getRegenMana() > 0) {
      // Adds the full regen amount once per second; a packet is sent only when regenerateMana
      // reports a change.
      boolean changed = mana.regenerateMana(mana.getRegenMana());
      if (changed) {
        syncMana(player);
      }
    }
  }

  /**
   * Client players are ignored, and nothing is sent while an external backend disables these
   * features.
   */
  public static void syncMana(Player caster) {
    if (!(caster instanceof ServerPlayer serverCaster)) {
      return;
    }

    if (lmPlayerManaFeaturesDisabled(serverCaster)) {
      return;
    }

    PlayerManaComponent mana = getMana(serverCaster);

    // Argument order must match the ManaSyncPacket constructor: current, max, last-modified tick,
    // regen, the three boost counts, then both threshold flags.
    NetworkHandler.sendToPlayer(serverCaster, new ManaSyncPacket(
        mana.getCurrentMana(),
        mana.getMaxMana(),
        mana.getLastModifiedTick(),
        mana.getRegenMana(),
        mana.boostCountTier1,
        mana.boostCountTier2,
        mana.boostCountTier3,
        mana.firstThreshold,
        mana.secondThreshold
    ));
  }
}
