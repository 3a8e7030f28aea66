/*
 * Lesser decoction item: stacks to 16, uncommon, passes its mana boost to ManaCapabilityEvents and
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

public class ManaDecoctionItem1 extends AbstractManaDecoctionItem {
    public ManaDecoctionItem1(Item.Properties props) {
        super(props.stacksTo(16).rarity(Rarity.UNCOMMON));
    }

    @Override
    protected boolean applyManaEffect(Player player) {
        return ManaCapabilityEvents.addLesserDecoctionBoost(player);
    }

    @Override
    public int getMaxManaIncrease() {
        return LMConfigValues.lesserManaDecoctionBoost();
    }

    @Override
    public MobEffectInstance getNauseaInstance() {
        // 200 ticks is 10 seconds; a new instance on each call means callers never share one
        // mutable effect.
        return new MobEffectInstance(MobEffects.CONFUSION, 200);
    }
}
