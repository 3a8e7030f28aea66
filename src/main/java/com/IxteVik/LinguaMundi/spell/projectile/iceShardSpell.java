/*
 * Ice effect that launches a shard from the primed origin along the normalized direction, with
 * power in the launch call. Only a ServerLevel creates and adds it, and nothing is linked to the
 * async context.
 */
package com.IxteVik.LinguaMundi.spell.projectile;

import com.IxteVik.LinguaMundi.entity.projectileEntity.IceShardEntity;
import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class iceShardSpell extends AbstractEffectComponent {

    Vec3 origin;
    Vec3 direction;
    int manaCost;



    /**
     * Normalizing the direction means only its heading matters, and origin is popped last.
     */
    @Override
    public void prime(SpellVariableStack variableStack) {
        power = variableStack.pop(Number.class).doubleValue();
        direction =  variableStack.pop(Vec3.class).normalize();
        origin = variableStack.pop(Vec3.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.ICE;
    }

    /**
     * Power 10: 10^1.6 ≈ 39.8, plus 5 gives 44 after truncation.
     */
    @Override
    public int getManaCost() {
        manaCost = (int) (5 + Math.pow(Math.abs(power), 1.6));
        return manaCost;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        if (level instanceof ServerLevel serverLevel) {
            IceShardEntity shard = new IceShardEntity(level, caster, origin);
            // Power is passed as a float with its fraction kept.
            shard.fire(direction,(float) power, 0.05f);
            // Previous rotation is set equal to the current one, so rendering starts from the
            // launch heading.
            shard.yRotO = shard.getYRot();
            shard.xRotO = shard.getXRot();
            serverLevel.addFreshEntity(shard);
        }
    }
}
