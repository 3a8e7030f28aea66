/*
 * Teleports an entity to a given point, charging mana by distance and showing a burst at both
 * ends. prime pops the destination and then the entity. getManaCost measures from the entity's
 * current position, so it must be read before cast moves the entity. cast acts only on a server
 * level.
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
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class teleportSpell extends AbstractEffectComponent {

    /**
     * The entity to move, which may be of any type, not only a living one.
     */
    Entity target;
    Vec3 dest;
    int manaCost;

    @Override
    public void prime(SpellVariableStack variableStack) {
        this.dest = variableStack.pop(Vec3.class);
        this.target = variableStack.pop(Entity.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.SPACE;
    }

    @Override
    public int getManaCost() {
        double dist = Mth.abs((float) dest.subtract(target.position()).length());

        // Five per block, truncated: an entity 12.5 blocks away costs 62.
        manaCost = (int) (dist * 5);

        return manaCost;
    }

    @Override
    public void cast(Level level, SpellCaster sc, SpellVariableStack vs, AsyncSpellContext async) {
        if (!(level instanceof ServerLevel server)) return;

        // Called once before the move to mark the start; the same call after the move marks the
        // destination.
        TeleportEffects.teleportBurst(server, target, 80);
        // An empty set makes every coordinate and angle absolute, and the current yaw and pitch
        // are passed back, so facing is unchanged.
        Set<RelativeMovement> NO_ROTATION = Collections.emptySet();
        target.teleportTo(server,dest.x, dest.y, dest.z, NO_ROTATION, target.getYRot(), target.getXRot());
        TeleportEffects.teleportBurst(server, target, 80);
    }
}
