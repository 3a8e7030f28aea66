/*
 * Beneficial effect that keeps an entity flagged as truly invisible on the server and wipes mob
 * aggro toward it within 40 blocks. Both actions happen only on the server side, and on the client
 * the hooks do nothing. Aggro is cleared once when the effect starts and then every tenth tick.
 */
package com.IxteVik.LinguaMundi.effect.trueInivisibilityEffect;

import com.IxteVik.LinguaMundi.capability.trueInvisCapability.TrueInvisibilityUtil;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class TrueInvisibilityEffect extends MobEffect {

    public TrueInvisibilityEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xbbbbbb);
    }

    @Override
    public void onEffectStarted(LivingEntity entity, int amplifier) {
        super.onEffectStarted(entity, amplifier);

        if (entity.level().isClientSide) {
            return;
        }

        // The flag is set at start, so it is in place before the first tick runs.
        TrueInvisibilityUtil.setTrueInvisibleServer(entity, true);

        if (entity.level() instanceof ServerLevel serverLevel) {
            TrueInvisibilityAggroHelper.clearNearbyAggro(serverLevel, entity, 40.0D);
        }
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        if (!entity.level().isClientSide) {
            // The flag is reasserted on every server tick for as long as the effect lasts.
            TrueInvisibilityUtil.setTrueInvisibleServer(entity, true);

            // tickCount % 10 throttles the area search to one tick in ten, for example ticks 0, 10
            // and 20, while the flag is still set every tick.
            if (entity.tickCount % 10 == 0 && entity.level() instanceof ServerLevel serverLevel) {
                TrueInvisibilityAggroHelper.clearNearbyAggro(serverLevel, entity, 40.0D);
            }
        }

        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }
}
