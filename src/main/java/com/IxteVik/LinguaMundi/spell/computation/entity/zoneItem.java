/*
 * Gathers item entities around a point with the ITEM_ENTITY filter. prime reads the radius on top
 * of the stack without consuming it and stores it as power, and getManaCost squares that power.
 * cast pops the radius, then a Vec3 center, clamps the radius and pushes the list that
 * ZonesHelper.select returns.
 */
package com.IxteVik.LinguaMundi.spell.computation.entity;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.ZonesHelper;

import java.util.List;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Give a vec3 and a radius, then push a list of entities within the radius from the vec3
 * @effect;
 */
public class zoneItem extends AbstractEffectComponent {
    public void prime(SpellVariableStack variableStack) {
        // Re-pushing the popped radius keeps the stack intact, so cast pops the same value later.
        double n = variableStack.pop(Number.class).doubleValue();
        variableStack.push(n);

        this.power = n;
    }

    public GlyphSchool school() {
        return GlyphSchool.COMPUTATION;
    }

    public int getManaCost(){
        // Cost grows with the square of the raw power: 1 costs 1, 5 costs 25 and 9 costs 81,
        // although cast uses at most 5.
        return (int)Math.pow(power, 2);
    }

    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async){
        double n = variableStack.pop(Number.class).doubleValue();
        Vec3 center = variableStack.pop(Vec3.class);
        // Clamp, then truncate: 0.5 becomes 0, 5.8 becomes 5 and -3 becomes 0.
        int radius = (int)Mth.clamp(n, 0, 5);

        List<Entity> result = ZonesHelper.select(level, center, radius, ZonesHelper.ITEM_ENTITY);
        variableStack.push(result);
    }
}
