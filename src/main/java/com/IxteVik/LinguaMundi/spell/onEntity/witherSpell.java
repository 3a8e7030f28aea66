/*
 * Applies vanilla Wither to a living target, with amplifier, power and target taken from the
 * variable stack in prime. The cost formula and the cast both read those fields, so prime must
 * come first. cast plays a sound on every side but changes effects only on the server, where
 * remaining time is extended by the new duration.
 */
package com.IxteVik.LinguaMundi.spell.onEntity;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.specialEffects.SoundManager;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class witherSpell extends AbstractEffectComponent
{
    LivingEntity target;
    int amplifier;
    int manaCost;

    @Override
    public void prime(SpellVariableStack variableStack)
    {
        // Popped in this order: amplifier first, then power, then the target.
        this.amplifier = variableStack.pop(Number.class).intValue();
        this.power = variableStack.pop(Number.class).doubleValue();
        this.target = variableStack.pop(LivingEntity.class);
    }

    @Override
    public GlyphSchool school() { return GlyphSchool.ORGANIC; }

    @Override
    public int getManaCost()
    {
        // Cost grows with the square of the amplifier, with amplifier 0 charged as 1; amplifier 2
        // at power 1 costs 200.
        manaCost = (int) (Math.pow(Math.max(amplifier, 1), 2) * power * 50);
        return manaCost;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async)
    {
        SoundManager.playEffectCastSound(level, target);
        if (level.isClientSide) return;
        // Ten seconds per unit of power: power 1 gives 200 ticks, power 2 gives 400.
        int extraTicks = (int) (20 * (10 * power));
        MobEffectInstance existing = target.getEffect(MobEffects.WITHER);
        int duration = extraTicks;
        // Remaining time is added on, but the amplifier passed below is the newly primed one, not
        // the existing effect's.
        if (existing != null) duration = existing.getDuration() + extraTicks;
        // Arguments are ambient false, particles hidden, icon shown.
        target.addEffect(new MobEffectInstance(MobEffects.WITHER, duration, amplifier, false, false, true));
    }
}
