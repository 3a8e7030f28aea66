/*
 * Forces clear weather in the server level for a random span. It is a WATER-school effect costing
 * 80 mana, and its prime does nothing.
 */
package com.IxteVik.LinguaMundi.spell.misc;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class clearWeatherSpell extends AbstractEffectComponent {
    @Override
    public void prime(SpellVariableStack variableStack) {}

    @Override
    public GlyphSchool school() {
        return GlyphSchool.WATER;
    }

    @Override
    public int getManaCost() {
        return 80;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        if (!(level instanceof ServerLevel serverLevel)) return;

        int base = 6000;
        // nextInt(6000) yields 0 to 5999, so duration runs from 6000 to 11999 ticks.
        // setWeatherParameters takes it as the clear time, with zero rain time and both raining
        // and thundering off.
        int duration = base + serverLevel.random.nextInt(6000);
        serverLevel.setWeatherParameters(duration, 0, false, false);
    }
}
