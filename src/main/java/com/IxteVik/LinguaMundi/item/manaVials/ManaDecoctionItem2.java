/*
 * Standard decoction item: stacks to 16, uncommon, passes its boost to ManaCapabilityEvents and
 * returns that call's result, and looks up its boost size from LMConfigValues on every call.
 */
package com.IxteVik.LinguaMundi.item.manaVials;

import com.IxteVik.LinguaMundi.capability.manaCapability.ManaCapabilityEvents;
import com.IxteVik.LinguaMundi.config.LMConfigValues;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class ManaDecoctionItem2 extends AbstractManaDecoctionItem {
    public ManaDecoctionItem2(Item.Properties props) {
        super(props.stacksTo(16).rarity(Rarity.UNCOMMON));
    }

    @Override
    protected boolean applyManaEffect(Player player) {
        return ManaCapabilityEvents.addManaDecoctionBoost(player);
    }

    @Override
    public int getMaxManaIncrease() {
        return LMConfigValues.manaDecoctionBoost();
    }

    @Override
    public MobEffectInstance getNauseaInstance() {
        // 500 ticks is 25 seconds of confusion, longer than the lesser decoction's 200 ticks; a
        // new instance is built on each call.
        return new MobEffectInstance(MobEffects.CONFUSION, 500);
    }
}
