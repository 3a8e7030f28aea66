/*
 * Applies the mod's true-invisibility effect to a living target for a time scaled by power. prime
 * reads power and target from the variable stack, getManaCost prices the cast from that power, and
 * cast plays a sound on both sides, then on the server only adds or extends the effect. prime has
 * to run before the other two because both read the fields it sets.
 */
package com.IxteVik.LinguaMundi.spell.onEntity;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.setup.EffectInit;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.specialEffects.SoundManager;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.registries.DeferredHolder;

public class trueInvisibilitySpell extends AbstractEffectComponent
{
    LivingEntity target;
    int manaCost;

    @Override
    public void prime(SpellVariableStack variableStack)
    {
        // Popped in this order: power first, then the target.
        this.power = variableStack.pop(Number.class).doubleValue();
        this.target = variableStack.pop(LivingEntity.class);
    }

    @Override
    public GlyphSchool school() { return GlyphSchool.SPACE; }

    @Override
    public int getManaCost()
    {
        // Truncated to int: power 1.5 costs 75, while power 0.01 costs 0.
        manaCost = (int) (50 * power);
        return manaCost;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async)
    {
        SoundManager.playDefaultCastSound(level, target);
        if (level.isClientSide) return;
        DeferredHolder<MobEffect, MobEffect> trueInvisibilityEffect = EffectInit.TRUE_INVISIBILITY;
        // Ten seconds of 20 ticks per unit of power: power 1 gives 200 ticks, power 0.5 gives 100.
        int extraTicks = (int) (20 * (10 * power));
        MobEffectInstance existing = target.getEffect(trueInvisibilityEffect);
        int duration = extraTicks;
        int amplifier = 0;
        // A running effect is lengthened rather than reset and keeps its own amplifier: 300 ticks
        // left plus power 1 yields 500.
        if (existing != null)
        {
            duration = existing.getDuration() + extraTicks;
            amplifier = existing.getAmplifier();
        }
        // Arguments are ambient false, particles hidden, icon shown.
        target.addEffect(new MobEffectInstance(trueInvisibilityEffect, duration, amplifier, false, false, true));
    }
}
