/*
 * Grants or extends Dolphin's Grace on a living entity. prime pops power, then the target, and
 * getManaCost charges 20 per unit of power. cast plays the effect sound on both sides. On the
 * server it then adds 200 ticks per unit of power to any remaining duration and keeps the current
 * amplifier.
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

public class finsSpell extends AbstractEffectComponent {
    LivingEntity target;
    int manaCost;

    @Override
    public void prime(SpellVariableStack variableStack) {
        power = variableStack.pop(Number.class).doubleValue();
        target = variableStack.pop(LivingEntity.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.WATER;
    }

    @Override
    public int getManaCost() {
        // The product is truncated toward zero: power 1.5 costs 30, and power 0.04 costs 0.
        manaCost = (int) (power * 20);
        return manaCost;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        SoundManager.playEffectCastSound(level, target);

        if (level.isClientSide) return;

        // power = duration in 10s units
        int add = (int) (20.0 * (10 * power));

        // Example: power 1.5 adds 300 ticks, so an effect with 100 ticks left becomes 400.
        MobEffectInstance current = target.getEffect(MobEffects.DOLPHINS_GRACE);

        int newDuration;
        int newAmplifier = 0;

        if (current != null) {
            newDuration = current.getDuration() + add;
            newAmplifier = current.getAmplifier(); // keep same level
        } else {
            newDuration = add;
        }

        // The flags turn ambient off, hide particles and show the icon. Because the duration is
        // summed, the new instance extends the effect instead of restarting it.
        target.addEffect(new MobEffectInstance(
                MobEffects.DOLPHINS_GRACE,
                newDuration,
                newAmplifier,
                false,
                false,
                true
        ));
    }
}
