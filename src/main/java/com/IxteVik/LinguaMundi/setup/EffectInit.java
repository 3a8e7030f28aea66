/*
 * Registers the mod's four mob effects under the lingua_mundi namespace through one deferred
 * register, which register(bus) attaches to an event bus.
 */
package com.IxteVik.LinguaMundi.setup;

import com.IxteVik.LinguaMundi.effect.SummonDurationEffect;
import com.IxteVik.LinguaMundi.effect.sludgeEffect.SludgeEffect;
import com.IxteVik.LinguaMundi.effect.trueInivisibilityEffect.TrueInvisibilityEffect;
import com.IxteVik.LinguaMundi.effect.wingsEffect.WingsEffect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class EffectInit {
    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(BuiltInRegistries.MOB_EFFECT, "lingua_mundi");

    /**
     * Each holder is keyed by its registry path and builds its effect through a no-argument
     * constructor only when the registry fires; reading a holder before then fails.
     */
    public static final DeferredHolder<MobEffect, MobEffect> SUMMON_DURATION =
            MOB_EFFECTS.register("summon_duration", SummonDurationEffect::new);

    public static final DeferredHolder<MobEffect, MobEffect> SLUDGE =
            MOB_EFFECTS.register("sludge", SludgeEffect::new);

    public static final DeferredHolder<MobEffect, MobEffect> WINGS =
            MOB_EFFECTS.register("wings", WingsEffect::new);

    public static final DeferredHolder<MobEffect, MobEffect> TRUE_INVISIBILITY =
            MOB_EFFECTS.register("true_invisibility", TrueInvisibilityEffect::new);

    /**
     * Must be called on the mod event bus before the registry events fire, or none of these
     * holders ever binds.
     */
    public static void register(IEventBus bus) {
        MOB_EFFECTS.register(bus);
    }
}
