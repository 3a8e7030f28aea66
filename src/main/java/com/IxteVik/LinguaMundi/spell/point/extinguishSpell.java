/*
 * Spawns a water extinguishing field entity at a popped position, with its radius and strength
 * both derived from the popped power and clamped to fixed ranges. prime must run first so that
 * power and pos are set for getManaCost and cast.
 */
package com.IxteVik.LinguaMundi.spell.point;

import com.IxteVik.LinguaMundi.entity.pointSpellEntity.WaterExtinguishEntity;
import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class extinguishSpell extends AbstractEffectComponent {

    Vec3 pos;
    int manaCost;

    @Override
    public void prime(SpellVariableStack variableStack) {

        power = variableStack.pop(Number.class).doubleValue();

        pos = variableStack.pop(Vec3.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.WATER;
    }

    @Override
    public int getManaCost() {
        // Math.abs makes negative power cost the same as positive power; power 4 gives 15 + 2.5 ×
        // 10.56, about 41.
        manaCost = (int) (15.0 + 2.5 * Math.pow(Math.abs(power), 1.7));
        return manaCost;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {

        // Power 4 gives a radius of 3.2, power 10 or more stays at 5, and power 0 or less stays at
        // 2.
        float radius = (float)Mth.clamp(2.0 + 0.3 * power, 2.0, 5.0);
        // The value is clamped to 1..15 and truncated before it is widened to float, so power 4.6
        // passes 4.0.
        float healing = (int)Mth.clamp(power, 1, 15);

        WaterExtinguishEntity fieldEntity = WaterExtinguishEntity.create(level, caster, pos, radius, healing);
        fieldEntity.setFriendlyFire(false);
        fieldEntity.setRadiusOnUse(0);
        fieldEntity.setDurationOnUse(0);
        fieldEntity.setRadiusGrowth(0);

        level.addFreshEntity(fieldEntity);
    }
}
