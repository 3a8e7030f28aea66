/*
 * Server-side timer effect for summoned minions. On every tick it reads the entity's own
 * SUMMON_DURATION instance, and on the last tick it calls onUnsummon if the entity implements
 * ISummonedMinion.
 */
package com.IxteVik.LinguaMundi.effect;

import com.IxteVik.LinguaMundi.entity.mob.ISummonedMinion;
import com.IxteVik.LinguaMundi.setup.EffectInit;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public class SummonDurationEffect extends MobEffect {

    public SummonDurationEffect() {
        super(MobEffectCategory.NEUTRAL, 0x66ccff);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        if (entity.level().isClientSide) {
            return true;
        }

        MobEffectInstance instance = entity.getEffect(EffectInit.SUMMON_DURATION);
        // A remaining duration of 1 or less marks the last tick before expiry. For example, a
        // 200-tick instance triggers onUnsummon once it has counted down to 1.
        if (instance != null && instance.getDuration() <= 1) {
            if (entity instanceof ISummonedMinion minion) {
                minion.onUnsummon();
            }
        }

        return true;
    }
}
