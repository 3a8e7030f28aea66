/*
 * Poisons a living entity at an amplifier taken from the spell, for a time set by power, adding
 * that time to any poison already present. prime pops the amplifier, then power, then the target,
 * so the amplifier must be on top of the stack. getManaCost prices the squared amplifier and must
 * run after prime. cast plays the sound on both sides and changes effects only on the server.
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

public class poisonSpell extends AbstractEffectComponent {

    LivingEntity target;
    /**
     * Passed straight to the effect instance, where 0 is the first level.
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
        // Cost grows with the square of the amplifier: amplifier 2, power 1.5 gives 4 * 1.5 * 40 =
        // 240; amplifier 0 is charged as amplifier 1.
        manaCost = (int) (Math.pow(Math.max(amplifier, 1), 2) * power * 40);
        return manaCost;
    }

    @Override
    public void cast(Level level, SpellCaster sc, SpellVariableStack vs, AsyncSpellContext async) {
        SoundManager.playEffectCastSound(level, target);

        if (level.isClientSide) return;

        // 10 sec multiplied by power for effect duration
        int addDuration = (int) ((20) * (10 * power));
        // Power 2 adds 400 ticks, so a poison with 100 ticks left becomes 500.
        MobEffectInstance existing = target.getEffect(MobEffects.POISON);

        int duration = addDuration;

        // Only the remaining time is carried over; the new instance takes the spell's amplifier,
        // not the existing one's.
        if (existing != null) {
            duration = existing.getDuration() + addDuration;
        }

        // Not ambient, particles hidden, icon shown.
        target.addEffect(new MobEffectInstance(MobEffects.POISON, duration, amplifier, false, false, true));
    }
}
