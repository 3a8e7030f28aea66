/*
 * Sets up and fires the lightning spark projectile. prime pulls power, direction and origin from
 * the spell variable stack, and it has to run before cast because cast reads those fields. cast
 * spawns a SparkEntity with the truncated power and the computed mana cost, and routes the
 * entity's return value back into the async spell context. It also plays the lightning school
 * sound.
 */
package com.IxteVik.LinguaMundi.spell.projectile;

import com.IxteVik.LinguaMundi.entity.projectileEntity.SparkEntity;
import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.specialEffects.SoundManager;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class sparkSpell extends AbstractEffectComponent {

    Vec3 direction;
    Vec3 origin;
    int manaCost;

    @Override
    public void prime(SpellVariableStack variableStack) {
        // The pops run in this order: a number for power, then the direction vector, then the
        // origin vector. Swapping the lines would put values into the wrong fields or request the
        // wrong type.
        this.power = variableStack.pop(Number.class).doubleValue();
        this.direction = variableStack.pop(Vec3.class);
        this.origin = variableStack.pop(Vec3.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.LIGHTNING;
    }

    @Override
    public int getManaCost() {
        // The cost grows faster than the power. At power 10, 10^1.4 ≈ 25.12, times 1.4 is ≈ 35.17,
        // and adding 10 gives 45.17, which the int cast truncates to 45.
        manaCost = (int) (10 + 1.4 * Math.pow(Math.abs(power), 1.4));
        return manaCost;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext asyncCtx) {

        // Power is truncated to an int here, so a power of 2.9 spawns a spark built with 2. The
        // mana cost is recomputed from the current power.
        SparkEntity ray = new SparkEntity(level, caster, origin, direction, (int) this.power, getManaCost());
        ray.setReturnValueConsumer(asyncCtx::provideInput);
        SoundManager.playSchoolSound(school(), level, caster);
        level.addFreshEntity(ray);

    }
}
