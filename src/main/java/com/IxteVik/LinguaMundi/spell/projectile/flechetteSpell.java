/*
 * Conjuration effect that fires a flechette from the primed origin along the normalized direction,
 * using power in the launch call. The entity is created and spawned only on the server, and
 * nothing is linked to the async context.
 */
package com.IxteVik.LinguaMundi.spell.projectile;

import com.IxteVik.LinguaMundi.entity.projectileEntity.FlechetteEntity;
import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class flechetteSpell extends AbstractEffectComponent {

    Vec3 origin;
    Vec3 direction;
    int manaCost;



    /**
     * Direction is normalized here, so the length of the stack vector has no effect on the shot,
     * and origin is popped last.
     */
    @Override
    public void prime(SpellVariableStack variableStack) {
        power = variableStack.pop(Number.class).doubleValue();
        direction =  variableStack.pop(Vec3.class).normalize();
        origin = variableStack.pop(Vec3.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.CONJURATION;
    }

    /**
     * Power 4 gives 10 + 1.6 × 8 = 22.8, truncated to 22.
     */
    @Override
    public int getManaCost() {
        manaCost = (int) (10 + 1.6 * Math.pow(Math.abs(power), 1.5));
        return manaCost;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        if (level instanceof ServerLevel serverLevel) {
            FlechetteEntity flechette = new FlechetteEntity(level, caster, origin);
            // Power goes in as a float, keeping its fraction rather than being truncated to int.
            flechette.fire(direction,(float) power, 0.05f);
            // Copying the current rotation into the previous-tick fields stops the first rendered
            // frame from interpolating from a stale rotation.
            flechette.yRotO = flechette.getYRot();
            flechette.xRotO = flechette.getXRot();
            serverLevel.addFreshEntity(flechette);
        }
    }
}
