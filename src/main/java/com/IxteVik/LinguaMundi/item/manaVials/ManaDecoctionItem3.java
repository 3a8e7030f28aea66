/*
 * Greater decoction item: stacks to 16, rare, always glints, and passes its boost to
 * ManaCapabilityEvents, with its boost size looked up from LMConfigValues on every call.
 */
package com.IxteVik.LinguaMundi.item.manaVials;

import com.IxteVik.LinguaMundi.capability.manaCapability.ManaCapabilityEvents;
import com.IxteVik.LinguaMundi.config.LMConfigValues;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

public class ManaDecoctionItem3 extends AbstractManaDecoctionItem {
    public ManaDecoctionItem3(Item.Properties props) {
        super(props.stacksTo(16).rarity(Rarity.RARE));
    }

    @Override
    protected boolean applyManaEffect(Player player) {
        return ManaCapabilityEvents.addGreaterDecoctionBoost(player);
    }

    @Override
    public int getMaxManaIncrease() {
        return LMConfigValues.greaterManaDecoctionBoost();
    }

    @Override
    public MobEffectInstance getNauseaInstance() {
        // 800 ticks is 40 seconds, the longest of the three decoctions; a new instance is built on
        // each call.
        return new MobEffectInstance(MobEffects.CONFUSION, 800);

    }

    /**
     * Unlike the lesser and standard decoctions, every stack of this item renders with the
     * enchanted glint.
     */
    @Override
    public boolean isFoil(ItemStack stack) {
        return true;
    }
}
