/*
 * Hands each spell limit and modifier to the ICastingItem for the stored stack, with the casting
 * player as context. A caster that is not a player gets fixed fallbacks: caps of 100, cost and
 * power unchanged, and no school allowed. On a casting error, durability damage is a percentage of
 * the stack's maximum. It is applied only when the item is damageable, the caster is a player, the
 * hand is known and the level is a ServerLevel.
 */
package com.IxteVik.LinguaMundi.spellUtil.castingSource;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.item.castingItems.ICastingItem;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Backed by ICastingItem.
 */
public class ItemCastingSource implements CastingSource {
    private final ItemStack backingItem;
    private final ICastingItem castingItem;
    @Nullable
    private final InteractionHand castingHand; // which hand it was used in (may be null)

    public ItemCastingSource(ItemStack backingItem, ICastingItem castingItem, @Nullable InteractionHand castingHand) {
        // The stack is kept by reference, so damage from damageOnError lands on this same stack,
        // which getBackingItem also returns.
        this.backingItem = backingItem;
        this.castingItem = castingItem;
        this.castingHand = castingHand;
    }

    @Nullable
    private Player requirePlayer(SpellCaster caster) {
        // Returns null for a caster that is not a player, and every caller below checks for that.
        return caster.asPlayer();
    }

    @Override
    public int getMaxComputation(SpellCaster caster) {
        Player player = requirePlayer(caster);
        // Without a player the cap falls back to 100, matching the generic source's default.
        return player != null ? castingItem.getMaxComputation(backingItem, player) : 100;
    }

    @Override
    public int getMaxMana(SpellCaster caster) {
        Player player = requirePlayer(caster);
        return player != null ? castingItem.getMaxMana(backingItem, player) : 100;
    }

    @Override
    public int modifyManaCost(SpellCaster caster, GlyphSchool school, int baseCost) {
        Player player = requirePlayer(caster);
        if (player == null) return baseCost;
        return castingItem.applyManaDiscount(backingItem, player, school, baseCost);
    }

    @Override
    public double modifyPower(SpellCaster caster, GlyphSchool school, double basePower) {
        Player player = requirePlayer(caster);
        if (player == null) return basePower;
        return castingItem.applyPowerBuff(backingItem, player, school, basePower);
    }

    @Override
    public boolean canCastSchool(SpellCaster caster, GlyphSchool school) {
        Player player = requirePlayer(caster);
        // Without a player every school is refused, so non-player casters cannot cast through an
        // item source.
        if (player == null) return false;
        return castingItem.canCastSchool(backingItem, player, school);
    }

    @Override
    public boolean bypassesManaCosts(SpellCaster caster) {
        // Mana bypass depends only on the caster, not on the item.
        return caster.isCreativeLike();
    }

    @Override
    public ItemStack getBackingItem() {
        return backingItem;
    }

    @Override
    @Nullable
    public InteractionHand getCastingHand() {
        return castingHand;
    }

    @Override
    public boolean isDamageable() {
        return castingItem.isDamageable(backingItem);
    }

    @Override
    public void damageOnError(SpellCaster caster, AsyncSpellContext async, int percent) {
        if (!isDamageable()) return;
        Player player = requirePlayer(caster);
        if (player == null) return;

        InteractionHand hand = getCastingHand();
        if (hand == null) return; // can't damage without a hand context
        // Damage is applied only on a server level, since hurtAndBreak needs a ServerLevel.
        if (!(player.level() instanceof ServerLevel serverLevel)) return;

        // The hand is mapped to its equipment slot so the break callback reports the right slot.
        EquipmentSlot slot = hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
        // With a maximum of 250 and 10 percent, the damage is 25. At 3 percent, 7.5 truncates to
        // 7. A percent of 0, or a stack with a maximum of 0, still deals the floor of 1.
        int damage = Math.max(1, (int) (backingItem.getMaxDamage() * (percent / 100.0)));
        // The ServerPlayer is passed when the player is one, otherwise null. When the stack
        // breaks, the player is told which slot's item broke.
        backingItem.hurtAndBreak(damage, serverLevel, player instanceof ServerPlayer sp ? sp : null,
                item -> player.onEquippedItemBroken(item, slot));
    }
}
