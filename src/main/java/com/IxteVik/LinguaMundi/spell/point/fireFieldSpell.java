/*
 * Spawns a fire field entity at a popped position, deriving its radius, damage and lifetime from
 * the popped power, each clamped to a fixed range. prime must run first so that power and pos are
 * set for getManaCost and cast.
 */
package com.IxteVik.LinguaMundi.spell.point;

import com.IxteVik.LinguaMundi.entity.pointSpellEntity.FireFieldEntity;
import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class fireFieldSpell extends AbstractEffectComponent {

    Vec3 pos;
    int manaCost;

    @Override
    public void prime(SpellVariableStack variableStack) {

        power = variableStack.pop(Number.class).doubleValue();

        pos = variableStack.pop(Vec3.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.FIRE;
    }

    @Override
    public int getManaCost() {
        // Power 4 costs 20 + 1.3 × 8 = 30.4, which truncates to 30.
        manaCost = (int) ((20.0) + 1.3 * Math.pow(Math.abs(power), 1.5));
        return manaCost;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {

        // The radius reaches its cap of 6 at about power 13.3.
        float radius = (float)Mth.clamp(2.0 + 0.3 * power, 2.0, 6.0);
        // The value is truncated to an int, so power 5 gives 2.5 and then 2.
        float damage = (int)Mth.clamp(0.5 * power, 1, 6);
        // The base of 10..20 is multiplied by 20, so power 3 gives 16 × 20 = 320.
        int lifetime = (int)(Mth.clamp(10.0 + 2.0 * power, 10.0, 20.0) * 20);

        FireFieldEntity fieldEntity = FireFieldEntity.create(level, caster, pos, radius, damage, lifetime);
        fieldEntity.setFriendlyFire(false);
        fieldEntity.setRadiusOnUse(0);
        fieldEntity.setDurationOnUse(0);
        fieldEntity.setRadiusGrowth(0);

        level.addFreshEntity(fieldEntity);
    }

}
