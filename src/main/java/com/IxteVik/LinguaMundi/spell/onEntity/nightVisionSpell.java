/*
 * Gives a living entity night vision for a time set by power, adding to any night vision it
 * already has. prime pops power and then the target from the variable stack. getManaCost reads the
 * power that prime set. cast plays the sound on both sides, but only the server sums the durations
 * and applies the effect, keeping the existing amplifier.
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

public class nightVisionSpell extends AbstractEffectComponent {

    LivingEntity target;
    int manaCost;

    @Override
    public void prime(SpellVariableStack variableStack) {
        this.power = variableStack.pop(Number.class).doubleValue();
        this.target = variableStack.pop(LivingEntity.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.ORGANIC;
    }

    @Override
    public int getManaCost() {
        // Cost is 15 per unit of power, truncated toward zero: power 1.5 costs 22.
        manaCost = (int) (15 * power);
        return manaCost;
    }

    @Override
    public void cast(Level level, SpellCaster sc, SpellVariableStack vs, AsyncSpellContext async) {
        SoundManager.playEffectCastSound(level, target);

        if (level.isClientSide) return;
        // 10 sec multiplied by power for effect duration
        int addDuration = (int) (20 * (10 * power));
        // Power 1.5 adds 300 ticks, which is 15 seconds at 20 ticks each; the cast to int drops
        // any fraction of a tick.
        MobEffectInstance existing = target.getEffect(MobEffects.NIGHT_VISION);

        int duration = addDuration;
        int amplifier = 0;

        if (existing != null) {
            duration = existing.getDuration() + addDuration;
            // The current level carries over, so a higher night vision already on the target is
            // not reset to level 0.
            amplifier = existing.getAmplifier();
        }

        // Not ambient, particles hidden, icon shown.
        target.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, duration, amplifier, false, false, true));
    }

}
