/*
 * Spawns a space-slash entity at a chosen point. prime pops the power and then the position from
 * the variable stack. getManaCost works out the cost and stores it. cast then builds the entity
 * with power capped at 60 and that stored cost, and adds it to the level. Because cast reads the
 * stored manaCost, getManaCost has to run before cast, or the entity gets the int default of 0.
 */
package com.IxteVik.LinguaMundi.spell.point;

import com.IxteVik.LinguaMundi.entity.pointSpellEntity.SpaceSlashEntity;
import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class spaceSlashSpell extends AbstractEffectComponent {
    // [power, position]

    Vec3 position;
    /**
     * Written only by getManaCost and passed to the entity in cast.
     */
    int manaCost;

    @Override
    public void prime(SpellVariableStack variableStack) {
        // Power sits on top of the stack, above the position, so the pops must stay in this order.
        power = variableStack.pop(Number.class).doubleValue();
        position = variableStack.pop(Vec3.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.SPACE;
    }

    @Override
    public int getManaCost() {
        // The cost uses the uncapped magnitude of power. Power 16 gives 16^1.5 = 64, times 1.5 is
        // 96, plus 20 is 116. Power 100 costs 1520 even though cast passes only 60.
        manaCost = (int)(20 + 1.5 * Math.pow(Math.abs(power), 1.5));
        return manaCost;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // 1. Create the entity, with power capped at 60
        SpaceSlashEntity slash = new SpaceSlashEntity(level, caster, position, Math.min(power, 60),manaCost);

        // 2. Spawn it into the world
        level.addFreshEntity(slash);
    }
}
