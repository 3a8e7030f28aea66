/*
 * Pushes an entity along a direction by adding to its velocity. prime pops power, direction and
 * target in that order and reduces the direction to a unit vector or to the Vec3.ZERO constant.
 * getManaCost prices the push from power. cast adds direction times power to the target's motion,
 * plays a whoosh and marks the motion change for clients.
 */
package com.IxteVik.LinguaMundi.spell.onEntity;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.setup.SoundInit;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class accelerateSpell extends AbstractEffectComponent {
    Vec3 direction;
    Entity target;
    int manaCost;

    @Override
    public void prime(SpellVariableStack variableStack) {
        power = variableStack.pop(Number.class).doubleValue();
        direction = variableStack.pop(Vec3.class);
        target = variableStack.pop(Entity.class);
        // A zero vector cannot be normalized, so it becomes the shared Vec3.ZERO constant, which
        // cast then recognises by identity.
        if (direction.lengthSqr() > 0) {
            direction = direction.normalize();
        } else {
            direction = Vec3.ZERO;
        }
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.CONJURATION;
    }

    @Override
    public int getManaCost() {
        // Cost grows with the square of three times power, truncated: power 2 gives 5 + 36 = 41,
        // and power 0.5 gives 5 + 2 = 7.
        manaCost = 5 + (int)Math.pow((3*power), 2);
        return manaCost;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        if (target == null || !target.isAlive() || direction == Vec3.ZERO) {
            return;
        }
        Vec3 delta = direction.scale(power);
        target.setDeltaMovement(target.getDeltaMovement().add(delta));

        Vec3 pos = target.position().add(new Vec3(0, target.getBbHeight() / 2, 0));
        // The sound plays at half the bounding-box height, with pitch randomised between 0.9 and
        // 1.1.
        level.playSound(null, pos.x, pos.y, pos.z, SoundInit.ACCELERATE_WHOOSH.get(), SoundSource.PLAYERS, 1f, (float) (0.9 + level.random.nextDouble() * 0.2));

        target.hasImpulse = true;
        target.hurtMarked = true; 

        // A player's client runs its own movement, so the new motion is also sent straight to that
        // player's connection.
        if (target instanceof ServerPlayer sp) {
            sp.connection.send(new ClientboundSetEntityMotionPacket(target));
        }
    }
}
