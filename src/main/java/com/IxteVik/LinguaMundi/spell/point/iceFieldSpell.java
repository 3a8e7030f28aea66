/*
 * Spawns an ice field entity at a popped position, deriving its radius, damage and lifetime from
 * the popped power, each clamped to a fixed range. prime must run first so that power and pos are
 * set for getManaCost and cast.
 */
package com.IxteVik.LinguaMundi.spell.point;

import com.IxteVik.LinguaMundi.entity.pointSpellEntity.IceFieldEntity;
import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class iceFieldSpell extends AbstractEffectComponent {

    Vec3 pos;
    int manaCost;

    @Override
    public void prime(SpellVariableStack variableStack) {

        power = variableStack.pop(Number.class).doubleValue();

        pos = variableStack.pop(Vec3.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.ICE;
    }

    @Override
    public int getManaCost() {
        manaCost = (int) ((20.0) + 1.3 * Math.pow(Math.abs(power), 1.5));
        return manaCost;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {

        // The radius reaches its cap of 8 at power 20.
        float radius = (float)Mth.clamp(2.0 + 0.3 * power, 2.0, 8.0);
        // Power 5 gives 2.5, which truncates to 2, and the cap of 5 is reached at power 10.
        float damage = (int)Mth.clamp(0.5 * power, 1, 5);
        // Power 4 gives 27 × 20 = 540, and the whole range runs from 300 to 700.
        int lifetime = (int)(Mth.clamp(15.0 + 3.0 * power, 15.0, 35.0) * 20);

        IceFieldEntity fieldEntity = IceFieldEntity.create(level, caster, pos, radius, damage, lifetime);
        fieldEntity.setFriendlyFire(false);
        fieldEntity.setRadiusOnUse(0);
        fieldEntity.setDurationOnUse(0);
        fieldEntity.setRadiusGrowth(0);

        level.addFreshEntity(fieldEntity);
    }

}
