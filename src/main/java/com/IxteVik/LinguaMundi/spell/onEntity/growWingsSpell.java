/*
 * Grants or extends the mod's wings effect on a player. prime pops power, then a Player, and
 * getManaCost charges 25 per unit of power. cast plays the effect sound on both sides. On the
 * server it then adds 200 ticks per unit of power to any remaining wings duration and keeps its
 * amplifier.
 */
package com.IxteVik.LinguaMundi.spell.onEntity;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.setup.EffectInit;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.specialEffects.SoundManager;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class growWingsSpell extends AbstractEffectComponent {
    Player target;
    int manaCost;

    @Override
    public void prime(SpellVariableStack variableStack) {
        power = variableStack.pop(Number.class).doubleValue();
        target = variableStack.pop(Player.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.ORGANIC;
    }

    @Override
    public int getManaCost() {
        // The product is truncated: power 1 costs 25, and power 1.5 costs 37.
        manaCost = (int) (power * 25);
        return manaCost;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        SoundManager.playEffectCastSound(level, target);
 
        if (level.isClientSide) return; // server only

        // 10s = 200 ticks, power = duration in 10s units
        int add = (int) (20.0 * (10.0 * power));

        // Example: power 3 adds 600 ticks, so with 200 ticks left the wings last 800.
        MobEffectInstance current = target.getEffect(EffectInit.WINGS);

        int newDuration;
        int newAmplifier = 0;

        if (current != null) {
            newDuration = current.getDuration() + add;
            newAmplifier = current.getAmplifier(); // keep same level
        } else {
            newDuration = add;
        }

        // Unlike the other duration spells here, this one shows particles, because the fifth
        // argument is true. The icon is shown and the effect is not ambient.
        target.addEffect(new MobEffectInstance(
                EffectInit.WINGS,
                newDuration,
                newAmplifier,
                false,
                true,
                true
        ));
    }
}
