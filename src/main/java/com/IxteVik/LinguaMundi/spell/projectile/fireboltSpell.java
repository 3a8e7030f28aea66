/*
 * Fire projectile effect that builds a firebolt entity from the primed power, direction and
 * origin. It forwards the entity's return value to the async context, plays the school sound and
 * spawns it, and prime must precede cast.
 */
package com.IxteVik.LinguaMundi.spell.projectile;

import com.IxteVik.LinguaMundi.entity.projectileEntity.FireboltEntity;
import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.specialEffects.SoundManager;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class fireboltSpell extends AbstractEffectComponent {

    Vec3 direction;
    Vec3 origin;
    int manaCost;



    /**
     * Stack order from the top is power, direction, origin.
     */
    @Override
    public void prime(SpellVariableStack variableStack) {
        power = variableStack.pop(Number.class).doubleValue();
        direction = variableStack.pop(Vec3.class);
        origin = variableStack.pop(Vec3.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.FIRE;
    }

    /**
     * Power 10: 10^1.4 ≈ 25.1, times 1.4 ≈ 35.2, plus 15 gives 50 after truncation.
     */
    @Override
    public int getManaCost() {
        manaCost = (int) (15 + 1.4 * Math.pow(Math.abs(power), 1.4));
        return manaCost;
    }

    /**
     * The consumer is attached before the entity is added, and power is passed truncated toward
     * zero, so -2.5 becomes -2.
     */
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        FireboltEntity ray = new FireboltEntity(level, caster, origin, direction, (int) power, getManaCost());
        ray.setReturnValueConsumer(async::provideInput);
        SoundManager.playSchoolSound(school(), level, caster);
        level.addFreshEntity(ray);
    }
}
