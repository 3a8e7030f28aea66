/*
 * Ice projectile effect that builds a lance through the entity's create factory from the primed
 * power, direction and origin. It links the lance's result to the async context, plays the ice
 * school sound and spawns it.
 */
package com.IxteVik.LinguaMundi.spell.projectile;

import com.IxteVik.LinguaMundi.entity.projectileEntity.IceLanceEntity;
import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.specialEffects.SoundManager;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class iceLanceSpell extends AbstractEffectComponent {
    Vec3 direction;
    Vec3 origin;
    int manaCost;



    /**
     * Pops power, then direction, then origin.
     */
    @Override
    public void prime(SpellVariableStack variableStack) {
        power = variableStack.pop(Number.class).doubleValue();
        direction = variableStack.pop(Vec3.class);
        origin = variableStack.pop(Vec3.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.ICE;
    }

    /**
     * Same curve as the fireball: power 9 gives 25 + 1.7 × 27 = 70.9, truncated to 70.
     */
    @Override
    public int getManaCost() {
        manaCost = (int) (25 + 1.7 * Math.pow(Math.abs(power), 1.5));
        return manaCost;
    }

    /**
     * Power is handed over as an int, so a fractional part raises mana but not the lance's power.
     */
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        IceLanceEntity ray = IceLanceEntity.create(level, caster, origin, direction, (int) power, getManaCost());
        ray.setReturnValueConsumer(async::provideInput);
        SoundManager.playSchoolSound(school(), level, caster);
        level.addFreshEntity(ray);
    }
}
