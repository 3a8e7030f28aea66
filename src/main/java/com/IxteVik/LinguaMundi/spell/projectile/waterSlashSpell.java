/*
 * Spawns a water slash entity from the origin, direction and power read in prime. prime must run
 * first, because cast only reads the stored fields. Unlike the spark and water ball, the slash
 * spell plays no sound, registers no return-value consumer and pushes nothing back onto the stack.
 */
package com.IxteVik.LinguaMundi.spell.projectile;

import com.IxteVik.LinguaMundi.entity.projectileEntity.WaterSlashEntity;
import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class waterSlashSpell extends AbstractEffectComponent {

    Vec3 direction;
    Vec3 origin;
    int manaCost;

    @Override
    public void prime(SpellVariableStack variableStack) {
        this.power = variableStack.pop(Number.class).doubleValue();
        this.direction = variableStack.pop(Vec3.class);
        this.origin = variableStack.pop(Vec3.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.WATER;
    }

    @Override
    public int getManaCost() {
        // This cost uses the spark's multiplier with a steeper exponent. At power 32, 32^1.6 =
        // 256, times 1.4 is 358.4, and adding 10 gives 368.
        manaCost = (int) (10 + 1.4 * Math.pow(Math.abs(power), 1.6));
        return manaCost;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext asyncCtx) {

        // The float power is truncated to an int, and the cost is taken from the current power.
        WaterSlashEntity ray = new WaterSlashEntity(level, caster, origin, direction, (int) this.power, getManaCost());
        level.addFreshEntity(ray);

    }
}
