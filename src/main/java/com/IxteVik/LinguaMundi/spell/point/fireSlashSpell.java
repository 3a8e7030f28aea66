/*
 * Spawns a fire slash entity at a popped position, passing it power capped at 25 and the stored
 * mana cost.
 */
package com.IxteVik.LinguaMundi.spell.point;

import com.IxteVik.LinguaMundi.entity.pointSpellEntity.FireSlashEntity;
import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class fireSlashSpell extends AbstractEffectComponent {

    Vec3 position;
    int manaCost;

    @Override
    public void prime(SpellVariableStack variableStack) {

        power = variableStack.pop(Number.class).doubleValue();
        position = variableStack.pop(Vec3.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.FIRE;
    }

    @Override
    public int getManaCost() {
        // Power 4 costs 15 + 1.4 × 8 = 26.2, which truncates to 26.
        manaCost = (int) (15.0 + 1.4 * Math.pow(Math.abs(power), 1.5));
        return manaCost;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {

        // manaCost holds whatever getManaCost last stored, so getManaCost must run before cast for
        // the entity to get the current cost. Power has a cap of 25 here but no lower bound.
        FireSlashEntity slash = new FireSlashEntity(level, caster, position, Math.min(power, 25), manaCost);

        level.addFreshEntity(slash);
    }

}
