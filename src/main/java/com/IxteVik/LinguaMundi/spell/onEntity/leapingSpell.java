/*
 * Grants or extends Jump Boost on a living entity. prime pops the amplifier, then power, then the
 * target, and getManaCost charges by both amplifier and power. cast plays the effect sound and
 * then, on the server, adds 200 ticks per unit of power to any remaining Jump Boost.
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

public class leapingSpell extends AbstractEffectComponent {
    LivingEntity target;
    int amplifier;
    int manaCost;

    @Override
    public void prime(SpellVariableStack variableStack) {
        // intValue truncates, so 2.7 becomes amplifier 2.
        amplifier = variableStack.pop(Number.class).intValue();
        power = variableStack.pop(Number.class).doubleValue();
        target = variableStack.pop(LivingEntity.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.ORGANIC;
    }

    @Override
    public int getManaCost() {
        // Cost scales with amplifier squared, and amplifier 0 is charged as amplifier 1, e.g.
        // amplifier 2 with power 1 gives 120.
        manaCost = (int) (Math.pow(Math.max(amplifier, 1), 2) * power * 30);
        return manaCost;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        SoundManager.playEffectCastSound(level, target);

        if (level.isClientSide) return;

        // 10s = 200 ticks, power = duration in 10s units
        int add = (int) (20.0 * (10 * power));

        MobEffectInstance current = target.getEffect(MobEffects.JUMP);

        // Unlike the other effect spells, this one does not keep the current amplifier: the popped
        // amplifier replaces it, while the duration still adds up.
        int newDuration;

        if (current != null) {
            newDuration = current.getDuration() + add;
        } else {
            newDuration = add;
        }

        // Example: with 100 ticks left at amplifier 0, power 1 and amplifier 2 give 300 ticks at
        // amplifier 2. Particles stay hidden and the icon is shown.
        target.addEffect(new MobEffectInstance(MobEffects.JUMP, newDuration, amplifier, false, false, true));
    }
}
