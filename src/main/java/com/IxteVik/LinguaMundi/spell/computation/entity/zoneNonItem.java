/*
 * Spell component that selects entities around a position with ZonesHelper.NON_ITEM and leaves the
 * list on the variable stack. prime peeks at the zone size to set power for the mana cost. cast
 * consumes the size and then a Vec3 position, and pushes one List of Entity.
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

public class zoneNonItem extends AbstractEffectComponent{

    @Override
    public void prime(SpellVariableStack variableStack) {
        // Pop-then-push leaves the size on top of the stack, now as a Double, for cast to consume
        // later.
        double radius = variableStack.pop(Number.class).doubleValue();
        variableStack.push(radius);
        power = radius;
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.COMPUTATION;
    }

    @Override
    public int getManaCost() {
        // Cost is the raw radius squared, truncated to int. Radius 3 gives 9 and 2.5 gives 6. A
        // radius of 6 costs 36 although cast only uses a size of 5.
        return (int) Math.pow(power, 2);
    }

    //STACK ORDER:
    //ZONE_SIZE -> TARGETED_POStO -> Entities -> ...
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // Truncation happens after clamping into 0..5, so 3.99 becomes 3.
        int zoneSize = (int) Mth.clamp(variableStack.pop(Number.class).doubleValue(), 0, 5);//max 5 //INT
        Vec3 potTarget = variableStack.pop(Vec3.class);
        List<Entity> output = ZonesHelper.select(level, potTarget, zoneSize, ZonesHelper.NON_ITEM);
        variableStack.push(output);
    }

}
