/*
 * Teleports an entity a set distance along a direction. prime pops power, then a direction that it
 * normalizes, then the target. cast acts only on a ServerLevel: it shows a burst at the start
 * point, moves the target by direction times power, and shows a second burst at the end.
 */
package com.IxteVik.LinguaMundi.spell.onEntity;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.specialEffects.TeleportEffects;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import java.util.Collections;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class blinkSpell extends AbstractEffectComponent {
    Entity target;
    Vec3 direction;
    int manaCost;

    @Override
    public void prime(SpellVariableStack variableStack) {
        power = variableStack.pop(Number.class).doubleValue();
        direction = variableStack.pop(Vec3.class).normalize();
        target = variableStack.pop(Entity.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.SPACE;
    }

    @Override
    public int getManaCost() {
        // Cost is the absolute value of power raised to 2.5, truncated, so a negative distance
        // costs the same as a positive one: power 4 gives 32, and power 2 gives 5.
        manaCost = (int)Math.pow(Math.abs(power), 2.5);
        return manaCost;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        if (level instanceof ServerLevel serverLevel) {
            // before burst
            TeleportEffects.teleportBurst(serverLevel, target, 20);

            Vec3 delta = direction.scale(power);
            // Example: direction (0, 0, 1) with power 4 lands the target four blocks along +z, and
            // a negative power moves it backwards.
            Vec3 dest = target.position().add(delta);
            Set<RelativeMovement> flags = Collections.emptySet();

            // An empty flag set makes the coordinates absolute, and the current yaw and pitch are
            // kept.
            target.teleportTo(serverLevel, dest.x, dest.y, dest.z, flags, target.getYRot(), target.getXRot());

            // after burst
            TeleportEffects.teleportBurst(serverLevel, target, 50);
        }
    }
}
