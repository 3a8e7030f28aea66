/*
 * Lightning projectile effect: prime pops the launch values off the stack, and cast builds an
 * electroball entity from them. It forwards the entity's return value to the async context, plays
 * the school sound and spawns it.
 */
package com.IxteVik.LinguaMundi.spell.projectile;

import com.IxteVik.LinguaMundi.entity.projectileEntity.ElectroballEntity;
import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.specialEffects.SoundManager;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class electroballSpell extends AbstractEffectComponent {

    Vec3 direction;
    Vec3 origin;
    int manaCost;



    /**
     * power is the inherited field, since this class declares none. Stack order from the top is
     * power, direction, origin.
     */
    @Override
    public void prime(SpellVariableStack variableStack) {
        power = variableStack.pop(Number.class).doubleValue();
        direction = variableStack.pop(Vec3.class);
        origin = variableStack.pop(Vec3.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.LIGHTNING;
    }

    /**
     * Power 4 gives 20 + 1.5 × 8 = 32, truncated toward zero.
     */
    @Override
    public int getManaCost() {
        manaCost = (int) (20 + 1.5 * Math.pow(Math.abs(power), 1.5));
        return manaCost;
    }

    /**
     * Power reaches the entity truncated, so 3.7 becomes 3, while mana is priced on the full 3.7.
     */
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        ElectroballEntity ray = new ElectroballEntity(level, caster, origin, direction, (int) power, getManaCost());
        ray.setReturnValueConsumer(async::provideInput);
        SoundManager.playSchoolSound(school(), level, caster);
        level.addFreshEntity(ray);
    }
}
