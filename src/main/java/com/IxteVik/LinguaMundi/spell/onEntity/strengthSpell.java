/*
 * Gives a living entity strength at a chosen amplifier for a time set by power, adding that time
 * to any strength still active. prime pops the amplifier, then power, then the target, and
 * getManaCost reads both numbers, so it is only meaningful after prime. cast plays the sound on
 * both sides, while the server alone reads the current effect and applies the summed duration.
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

public class strengthSpell extends AbstractEffectComponent {

    LivingEntity target;
    /**
     * Strength level for the instance; 0 is the first level.
     */
    int amplifier;
    int manaCost;

    @Override
    public void prime(SpellVariableStack variableStack) {
        this.amplifier = variableStack.pop(Number.class).intValue();
        this.power = variableStack.pop(Number.class).doubleValue();
        this.target = variableStack.pop(LivingEntity.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.ORGANIC;
    }

    @Override
    public int getManaCost() {
        // Amplifier 2, power 1 gives 4 * 1 * 35 = 140; amplifier 0 is charged as amplifier 1.
        manaCost = (int) (Math.pow(Math.max(amplifier, 1), 2) * power * 35);
        return manaCost;
    }

    @Override
    public void cast(Level level, SpellCaster sc, SpellVariableStack vs, AsyncSpellContext async) {
        SoundManager.playEffectCastSound(level, target);

        if (level.isClientSide) return;
        // 10 sec multiplied by power for effect duration
        int addDuration = (int) ((20) * (10 * power));
        // Power 1.5 adds 300 ticks; an existing 200 ticks makes the new total 500.
        MobEffectInstance existing = target.getEffect(MobEffects.DAMAGE_BOOST);

        int duration = addDuration;

        // Only duration carries over; the amplifier is the spell's own even if the current one
        // differs.
        if (existing != null) {
            duration = existing.getDuration() + addDuration;
        }

        // Not ambient, particles hidden, icon shown.
        target.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, duration, amplifier, false, false, true));
    }
}
