/*
 * Organic projectile effect that turns the primed power, direction and origin into a sludgeball
 * entity. It passes the entity's return value to the async context and spawns it, with no school
 * sound.
 */
package com.IxteVik.LinguaMundi.spell.projectile;

import com.IxteVik.LinguaMundi.entity.projectileEntity.SludgeballEntity;
import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class sludgeballSpell extends AbstractEffectComponent {
    Vec3 direction;
    Vec3 origin;
    int manaCost;



    /**
     * The stack top is power, then direction, then origin.
     */
    @Override
    public void prime(SpellVariableStack variableStack) {
        power = variableStack.pop(Number.class).doubleValue();
        direction = variableStack.pop(Vec3.class);
        origin = variableStack.pop(Vec3.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.ORGANIC;
    }

    /**
     * Power 10 gives 15 + 1.6 × 25.1 ≈ 55.2, truncated to 55.
     */
    @Override
    public int getManaCost() {
        manaCost = (int) (15 + 1.6 * Math.pow(Math.abs(power), 1.4));
        return manaCost;
    }

    /**
     * The consumer is attached before spawning, and power is passed truncated to int.
     */
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        SludgeballEntity ray = new SludgeballEntity(level, caster, origin, direction, (int) power, getManaCost());
        ray.setReturnValueConsumer(async::provideInput);
        level.addFreshEntity(ray);
    }
}
