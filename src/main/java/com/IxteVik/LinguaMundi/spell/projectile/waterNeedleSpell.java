/*
 * Launches a water needle as an ordinary fired projectile on the server. prime reads power, a
 * direction that it normalizes, and origin. cast returns early on any non-server level. It then
 * builds a WaterNeedleEntity with the mana cost, fires it along the direction using power as the
 * speed argument, and seeds the entity's previous-rotation fields before adding it to the level.
 */
package com.IxteVik.LinguaMundi.spell.projectile;

import com.IxteVik.LinguaMundi.entity.projectileEntity.WaterNeedleEntity;
import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class waterNeedleSpell extends AbstractEffectComponent {

    Vec3 origin;
    Vec3 direction;
    int manaCost;

    @Override
    public void prime(SpellVariableStack variableStack) {
        this.power                 = variableStack.pop(Number.class).doubleValue();
        // Normalizing makes the direction a unit vector, so only power sets the launch strength
        // passed to fire.
        this.direction             = variableStack.pop(Vec3.class).normalize();
        this.origin                = variableStack.pop(Vec3.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.WATER;
    }

    @Override
    public int getManaCost() {
        // There is no multiplier on the power term. Power 0 costs 5, and power 32 costs 5 + 32^1.6
        // = 5 + 256 = 261.
        manaCost = (int) (5 + Math.pow(Math.abs(power), 1.6));
        return manaCost;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext asyncCtx) {
        // On a client level nothing is spawned, so the needle exists only through the server's
        // copy.
        if (!(level instanceof ServerLevel serverLevel)) return;

        WaterNeedleEntity shard = new WaterNeedleEntity(level, caster, origin, getManaCost());
        shard.fire(direction, (float) this.power, 0.02f);

        // Copying the current rotation into the previous-tick fields stops interpolation on the
        // first frame from sweeping in from the default rotation.
        shard.yRotO = shard.getYRot();
        shard.xRotO = shard.getXRot();

        serverLevel.addFreshEntity(shard);
    }

}
