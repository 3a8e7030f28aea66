/*
 * Teleports an entity to an absolute position for a fixed 500 mana. prime pops the destination,
 * then the target. cast acts only on a ServerLevel: it spawns a teleport emitter for the target
 * before and after moving it within that same level.
 */
package com.IxteVik.LinguaMundi.spell.onEntity;

import com.IxteVik.LinguaMundi.entity.pointSpellEntity.TeleportEmitterEntity;
import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import java.util.Collections;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class greaterTeleportSpell extends AbstractEffectComponent {
    Entity target;
    Vec3 dest;
    int manaCost;

    @Override
    public void prime(SpellVariableStack variableStack) {
        // The destination is used exactly as given, not as an offset from the target's position.
        dest = variableStack.pop(Vec3.class);
        target = variableStack.pop(Entity.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.SPACE;
    }

    @Override
    public int getManaCost() {
        manaCost = 500;
        return manaCost;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        if (level instanceof ServerLevel serverLevel) {
            // spawn "before" emitter
            TeleportEmitterEntity.spawn(serverLevel, target, 80, 20); 

            // An empty flag set makes every coordinate absolute, and yaw and pitch are passed
            // through unchanged.
            Set<RelativeMovement> flags = Collections.emptySet();

            // The second spawn call runs after this move, so it receives the target at its new
            // position.
            target.teleportTo(
                    serverLevel,
                    dest.x, dest.y, dest.z,
                    flags,
                    target.getYRot(),
                    target.getXRot()
            );

            // spawn "after" emitter
            TeleportEmitterEntity.spawn(serverLevel, target, 80, 20);
        }
    }
}
