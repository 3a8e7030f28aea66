/*
 * Turns a popped power value and world position into a block-destroying explosion at that
 * position, with a cost that grows with the square of power. prime must run before getManaCost and
 * cast, since both read the power and position it stores.
 */
package com.IxteVik.LinguaMundi.spell.point;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.specialEffects.CustomExplosion;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.util.Mth;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class explosionSpell extends AbstractEffectComponent {

    Vec3 position;
    int manaCost;

    @Override
    public void prime(SpellVariableStack variableStack) {

        // The Number is popped before the Vec3, so power must sit above the position on the stack.
        power = variableStack.pop(Number.class).doubleValue();
        position = variableStack.pop(Vec3.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.FIRE;
    }

    @Override
    public int getManaCost() {
        // Power 3 gives 40 + 6 × 9 = 94, and power 0 gives the floor of 40.
        manaCost = (int) ((40.0) + 6.0 * Math.pow(power, 2.0));
        return manaCost;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {

        // The clamp keeps the fraction and the int cast drops it, so power 2.7 becomes 2 and power
        // 20 becomes 15.
        int clampedPow = (int)Mth.clamp(power, 1, 15);

        boolean fire = false;


        CustomExplosion explosion = new CustomExplosion(level, caster.asEntity(), position, clampedPow, Explosion.BlockInteraction.DESTROY);

        explosion.explode();
        explosion.finalizeExplosion(fire);
    }

}
