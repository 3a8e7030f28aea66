/*
 * Grants or extends Fire Resistance on a living entity. prime pops power, then the target, and
 * getManaCost charges 30 per unit of power. cast plays the effect sound on both sides. On the
 * server it then adds 200 ticks per unit of power to whatever duration remains and keeps the
 * existing amplifier.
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

public class fireResistanceSpell extends AbstractEffectComponent {
    LivingEntity target;
    int manaCost;

    @Override
    public void prime(SpellVariableStack variableStack) {
        power = variableStack.pop(Number.class).doubleValue();
        target = variableStack.pop(LivingEntity.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.FIRE;
    }

    @Override
    public int getManaCost() {
        // The product is truncated: power 1 costs 30, and power 2.5 costs 75.
        manaCost = (int) (power * 30);
        return manaCost;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        SoundManager.playEffectCastSound(level, target);

        if (level.isClientSide) return; // server only

        // 10s = 200 ticks, power = duration in 10s units
        int add = (int) (20.0 * (10.0 * power));

        // Example: power 2 adds 400 ticks, so with 50 ticks already left the new duration is 450.
        MobEffectInstance current = target.getEffect(MobEffects.FIRE_RESISTANCE);

        int newDuration;
        // Amplifier 0 is used when the target does not have the effect yet.
        int newAmplifier = 0;

        if (current != null) {
            newDuration = current.getDuration() + add;
            newAmplifier = current.getAmplifier(); // keep same level
        } else {
            newDuration = add;
        }

        // The last three flags turn ambient off, hide particles and show the icon.
        target.addEffect(new MobEffectInstance(
                MobEffects.FIRE_RESISTANCE,
                newDuration,
                newAmplifier,
                false,
                false,
                true
        ));
    }
}
