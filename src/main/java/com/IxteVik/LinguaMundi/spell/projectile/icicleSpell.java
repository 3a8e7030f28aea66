/*
 * Ice projectile effect that creates an icicle entity from the primed power, direction and origin.
 * It wires the icicle's return value into the async context, plays the ice school sound and adds
 * it to the level.
 */
package com.IxteVik.LinguaMundi.spell.projectile;

import com.IxteVik.LinguaMundi.entity.projectileEntity.IcicleEntity;
import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.specialEffects.SoundManager;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class icicleSpell extends AbstractEffectComponent {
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
        return GlyphSchool.ICE;
    }

    /**
     * Power 10 gives 10 + 1.4 × 25.1 ≈ 45.2, truncated to 45.
     */
    @Override
    public int getManaCost() {
        manaCost = (int) (10 + 1.4 * Math.pow(Math.abs(power), 1.4));
        return manaCost;
    }

    /**
     * Mana is recomputed here from power, and the entity gets power truncated to int.
     */
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        IcicleEntity ray = new IcicleEntity(level, caster, origin, direction, (int) power, getManaCost());
        ray.setReturnValueConsumer(async::provideInput);
        SoundManager.playSchoolSound(school(), level, caster);
        level.addFreshEntity(ray);
    }
}
