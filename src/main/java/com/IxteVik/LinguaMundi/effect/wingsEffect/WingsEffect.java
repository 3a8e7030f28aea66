/*
 * Beneficial marker effect with no behaviour of its own. The wings handler, packet and render
 * layer check for it to allow gliding and to draw the wings.
 */
package com.IxteVik.LinguaMundi.effect.wingsEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class WingsEffect extends MobEffect {
    public WingsEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x974d5e);
    }

    @Override
    public void onEffectStarted(LivingEntity entity, int amplifier) {
        super.onEffectStarted(entity, amplifier);
    }
}
