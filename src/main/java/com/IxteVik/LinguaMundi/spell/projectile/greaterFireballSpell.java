/*
 * Costly fire effect that plays the school sound, then on the server builds a greater fireball
 * from power and mana cost. It launches the fireball along the normalized direction at a capped
 * speed and routes its return value to the async context.
 */
package com.IxteVik.LinguaMundi.spell.projectile;

import com.IxteVik.LinguaMundi.entity.projectileEntity.GreaterFireballEntity;
import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.specialEffects.SoundManager;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class greaterFireballSpell extends AbstractEffectComponent {

    Vec3 origin;
    Vec3 direction;
    int manaCost;



    /**
     * Direction is normalized, so only its heading matters, and power is popped first and origin
     * last.
     */
    @Override
    public void prime(SpellVariableStack variableStack) {
        power = variableStack.pop(Number.class).doubleValue();
        direction =  variableStack.pop(Vec3.class).normalize();
        origin = variableStack.pop(Vec3.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.FIRE;
    }

    /**
     * Power 4 gives 200 + 35 × 8 = 480, and even power 0 costs 200.
     */
    @Override
    public int getManaCost() {
        manaCost = (int) (200 + 35 * Math.pow(Math.abs(power), 1.5));
        return manaCost;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // The sound plays before the server check, so it is reached on either side.
        SoundManager.playSchoolSound(school(), level, caster);
        if (level instanceof net.minecraft.server.level.ServerLevel serverLevel) {
            GreaterFireballEntity fireball = new GreaterFireballEntity(level, caster, origin, power, getManaCost());
            // Speed is power plus 2, capped at 20: power 4 gives 6 and power 25 gives 20.
            float speed = (float) Math.min(power + 2.0, 20.0);
            fireball.fire(direction, speed, 0.05F);
            // Previous-tick rotation matches the launch heading, so the first frame does not
            // swing.
            fireball.yRotO = fireball.getYRot();
            fireball.xRotO = fireball.getXRot();
            fireball.setReturnValueConsumer(async::provideInput);
            serverLevel.addFreshEntity(fireball);
        }
    }
}
