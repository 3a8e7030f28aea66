/*
 * Starts rain without thunder in the server level for a random span. It is a WATER-school effect
 * costing 80 mana whose prime does nothing, and the ServerLevel pattern check skips client levels.
 */
package com.IxteVik.LinguaMundi.spell.misc;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class summonRainSpell extends AbstractEffectComponent {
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

        int base = 6000; // 5 minutes if tps = 20
        // nextInt(6000) gives 0 to 5999, so duration ranges from 6000 to 11999 ticks. For example,
        // a roll of 2500 makes duration 8500 ticks.
        int duration = base + serverLevel.random.nextInt(6000); // up to +5 minutes

        // clear time = 0, rain time = duration, raining = true, thundering = false (rain only)
        serverLevel.setWeatherParameters(0, duration, true, false);
    }
}
