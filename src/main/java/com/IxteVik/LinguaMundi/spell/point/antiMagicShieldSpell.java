/*
 * Spawns an anti-magic shield entity at a primed position and direction, passing it the integer
 * part of power. prime supplies all three values, which getManaCost and cast then read, so prime
 * has to run first.
 */
package com.IxteVik.LinguaMundi.spell.point;

import com.IxteVik.LinguaMundi.entity.pointSpellEntity.shieldEntity.AntiMagicShieldEntity;
import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class antiMagicShieldSpell extends AbstractEffectComponent
{
    Vec3 direction;
    Vec3 position;
    int manaCost;

    @Override
    public void prime(SpellVariableStack variableStack)
    {
        // Pop order is power, then direction, then position, so position lies deepest on the
        // stack.
        this.power = variableStack.pop(Number.class).doubleValue();
        this.direction = variableStack.pop(Vec3.class);
        this.position = variableStack.pop(Vec3.class);
    }

    @Override
    public GlyphSchool school() { return GlyphSchool.CONJURATION; }

    @Override
    public int getManaCost()
    {
        // 0.8 per unit of power, truncated: power 10 costs 8, while power 1 costs 0.
        manaCost = (int) (0.8 * power);
        return manaCost;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async)
    {
        // Power is cut to an int here too, so power 2.9 hands the entity 2.
        AntiMagicShieldEntity shield = new AntiMagicShieldEntity(level, position, direction, (int) power);
        level.addFreshEntity(shield);
    }
}
